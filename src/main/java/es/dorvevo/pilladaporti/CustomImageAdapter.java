package es.dorvevo.pilladaporti;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

public class CustomImageAdapter extends BaseAdapter {
	
	private final Context context;
    int mGalleryItemBackground;	
	private String TAG = "CustomImageAdapter";
	//Nombre de las imagenes de la vista previa del indice
	private Integer[] mImageIds = {
			R.drawable.indice_001,
			R.drawable.indice_002,
			R.drawable.indice_003,
			R.drawable.indice_004,
			R.drawable.indice_005,
			R.drawable.indice_006,
			R.drawable.indice_007,
			R.drawable.indice_008,
			R.drawable.indice_009,
			R.drawable.indice_010,
			R.drawable.indice_011,
			R.drawable.indice_012,
			R.drawable.indice_013,
			R.drawable.indice_014,
			R.drawable.indice_015,
			R.drawable.indice_016,
			R.drawable.indice_017,
			R.drawable.indice_018,
			R.drawable.indice_019,
			R.drawable.indice_020,
			R.drawable.indice_021,
			R.drawable.indice_022,
			R.drawable.indice_023,
			R.drawable.indice_024,
			R.drawable.indice_025,
			R.drawable.indice_026,
			R.drawable.indice_027,
			R.drawable.indice_028,
			R.drawable.indice_029,
			R.drawable.indice_030,
			R.drawable.indice_031,
			R.drawable.indice_032,
			R.drawable.indice_033,
			R.drawable.indice_034,
			R.drawable.indice_035,
			R.drawable.indice_036
	};
	
	/**
	 * If the style cannot be read, construction fails after a toast.
	 */
	public CustomImageAdapter(Context c) {
		try{
			context = c;
			//Utilizo el estilo definido en valores... Esto permite mas comodidad y reutilizacion...
			TypedArray attr=context.obtainStyledAttributes(R.styleable.ComicGallery);
		    // Reads the first attribute of the ComicGallery style. It falls back to 0 when the
		    // attribute is absent, and setBackgroundResource(0) later leaves the thumbnail with no
		    // background.
		    mGalleryItemBackground=attr.getResourceId(0,0);
		    // The TypedArray has to be recycled once read and must not be used afterwards.
		    attr.recycle();
		}catch (Exception ex) {
			Toast.makeText(c, "Error en la creacion del adaptador del indice: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "Inicialización del adaptador del indice.");
		}
	}
	
	@Override
	public int getCount() {
		try{
			// The count is the 36 thumbnails listed above, so valid positions run from 0 to 35.
			return mImageIds.length;
		}catch (Exception ex) {
			Toast.makeText(context, "Error en getCount del indice: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "getCount del indice");
		}	
	}

	@Override
	public Object getItem(int position) {
		try{
			// The item is the position itself, boxed as an Integer, not the drawable id.
			return position;
		}catch (Exception ex) {
			Toast.makeText(context, "Error en getItem del indice: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "getItem del indice");
		}
	}

	@Override
	public long getItemId(int position) {
		Log.d(TAG, "getItemId del indice");
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//Creo un nuevo ImageView
		ImageView imageView;
		try{
			// convertView is never reused; every call builds a fresh 150x150 pixel ImageView. A
			// position outside 0 to 35 makes the array lookup throw, which is rethrown wrapped
			// after the toast.
			imageView = new ImageView(context);
			//Cargo el icono desde el array de imagenes
			imageView.setImageResource(mImageIds[position]);
			//Tamaño fijo de la vista previa
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
			//Establecemos el tipo de VISTA DE ESCALA para ir empujando las imagenes en la galería
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        //Establecemos el fondo en el ImageView (vista previa) lo aplicamos directamente
	        //con values/attrs.xml                         
			imageView.setBackgroundResource(mGalleryItemBackground);
		}catch (Exception ex) {
			Toast.makeText(context, "Error en getView del indice: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "getView del indice");
		}
		//Devolvemos la vista previa
		return imageView;
	}

}//Class
