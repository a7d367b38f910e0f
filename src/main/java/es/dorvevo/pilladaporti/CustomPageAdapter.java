/*
 * Shows the comic pages in a pager, one full-size ImageView per page. Each image comes from a
 * table with 36 rows of pages and 6 language columns. The column is chosen by the static
 * PilladaPorTi.idioma, read each time a page is built, so a page already built keeps its image
 * until the pager builds it again. getCount reports one position more than the table has rows, and
 * that extra last position gets a blank image. instantiateItem builds a page, adds it to the
 * container and returns the view itself as the page key, which is why destroyItem and
 * isViewFromObject can work on the view directly.
 */
package es.dorvevo.pilladaporti;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

public class CustomPageAdapter extends PagerAdapter {

	/**
	 * Used to create every page view, every gesture detector and the error toast, so it must stay
	 * valid for the adapter's whole life.
	 */
	private final Context context;
	/**
	 * Tag for the debug messages written on construction, on every instantiateItem and on every
	 * destroyItem.
	 */
	private String TAG = "CustomPageAdapter";
	//Nombre de las imagenes de cada pagina, una columna por idioma: es, ca, eu, gl, en, fr
	private Integer[][] mPaginas = {
			{R.drawable.talo_001_es, R.drawable.talo_001_ca, R.drawable.talo_001_eu, R.drawable.talo_001_gl, R.drawable.talo_001_en, R.drawable.talo_001_fr},
			{R.drawable.talo_002_es, R.drawable.talo_002_ca, R.drawable.talo_002_eu, R.drawable.talo_002_gl, R.drawable.talo_002_en, R.drawable.talo_002_fr},
			{R.drawable.talo_003_es, R.drawable.talo_003_ca, R.drawable.talo_003_eu, R.drawable.talo_003_gl, R.drawable.talo_003_en, R.drawable.talo_003_fr},
			{R.drawable.talo_004_es, R.drawable.talo_004_ca, R.drawable.talo_004_eu, R.drawable.talo_004_gl, R.drawable.talo_004_en, R.drawable.talo_004_fr},
			{R.drawable.talo_005_es, R.drawable.talo_005_ca, R.drawable.talo_005_eu, R.drawable.talo_005_gl, R.drawable.talo_005_en, R.drawable.talo_005_fr},
			{R.drawable.talo_006_es, R.drawable.talo_006_ca, R.drawable.talo_006_eu, R.drawable.talo_006_gl, R.drawable.talo_006_en, R.drawable.talo_006_fr},
			{R.drawable.talo_007_es, R.drawable.talo_007_ca, R.drawable.talo_007_eu, R.drawable.talo_007_gl, R.drawable.talo_007_en, R.drawable.talo_007_fr},
			{R.drawable.talo_008_es, R.drawable.talo_008_ca, R.drawable.talo_008_eu, R.drawable.talo_008_gl, R.drawable.talo_008_en, R.drawable.talo_008_fr},
			{R.drawable.talo_009_es, R.drawable.talo_009_ca, R.drawable.talo_009_eu, R.drawable.talo_009_gl, R.drawable.talo_009_en, R.drawable.talo_009_fr},
			{R.drawable.talo_010_es, R.drawable.talo_010_ca, R.drawable.talo_010_eu, R.drawable.talo_010_gl, R.drawable.talo_010_en, R.drawable.talo_010_fr},
			{R.drawable.talo_011_es, R.drawable.talo_011_ca, R.drawable.talo_011_eu, R.drawable.talo_011_gl, R.drawable.talo_011_en, R.drawable.talo_011_fr},
			{R.drawable.talo_012_es, R.drawable.talo_012_ca, R.drawable.talo_012_eu, R.drawable.talo_012_gl, R.drawable.talo_012_en, R.drawable.talo_012_fr},
			{R.drawable.talo_013_es, R.drawable.talo_013_ca, R.drawable.talo_013_eu, R.drawable.talo_013_gl, R.drawable.talo_013_en, R.drawable.talo_013_fr},
			{R.drawable.talo_014_es, R.drawable.talo_014_ca, R.drawable.talo_014_eu, R.drawable.talo_014_gl, R.drawable.talo_014_en, R.drawable.talo_014_fr},
			{R.drawable.talo_015_es, R.drawable.talo_015_ca, R.drawable.talo_015_eu, R.drawable.talo_015_gl, R.drawable.talo_015_en, R.drawable.talo_015_fr},
			{R.drawable.talo_016_es, R.drawable.talo_016_ca, R.drawable.talo_016_eu, R.drawable.talo_016_gl, R.drawable.talo_016_en, R.drawable.talo_016_fr},
			{R.drawable.talo_017_es, R.drawable.talo_017_ca, R.drawable.talo_017_eu, R.drawable.talo_017_gl, R.drawable.talo_017_en, R.drawable.talo_017_fr},
			{R.drawable.talo_018_es, R.drawable.talo_018_ca, R.drawable.talo_018_eu, R.drawable.talo_018_gl, R.drawable.talo_018_en, R.drawable.talo_018_fr},
			{R.drawable.talo_019_es, R.drawable.talo_019_ca, R.drawable.talo_019_eu, R.drawable.talo_019_gl, R.drawable.talo_019_en, R.drawable.talo_019_fr},
			{R.drawable.talo_020_es, R.drawable.talo_020_ca, R.drawable.talo_020_eu, R.drawable.talo_020_gl, R.drawable.talo_020_en, R.drawable.talo_020_fr},
			{R.drawable.talo_021_es, R.drawable.talo_021_ca, R.drawable.talo_021_eu, R.drawable.talo_021_gl, R.drawable.talo_021_en, R.drawable.talo_021_fr},
			{R.drawable.talo_022_es, R.drawable.talo_022_ca, R.drawable.talo_022_eu, R.drawable.talo_022_gl, R.drawable.talo_022_en, R.drawable.talo_022_fr},
			{R.drawable.talo_023_es, R.drawable.talo_023_ca, R.drawable.talo_023_eu, R.drawable.talo_023_gl, R.drawable.talo_023_en, R.drawable.talo_023_fr},
			{R.drawable.talo_024_es, R.drawable.talo_024_ca, R.drawable.talo_024_eu, R.drawable.talo_024_gl, R.drawable.talo_024_en, R.drawable.talo_024_fr},
			{R.drawable.talo_025_es, R.drawable.talo_025_ca, R.drawable.talo_025_eu, R.drawable.talo_025_gl, R.drawable.talo_025_en, R.drawable.talo_025_fr},
			{R.drawable.talo_026_es, R.drawable.talo_026_ca, R.drawable.talo_026_eu, R.drawable.talo_026_gl, R.drawable.talo_026_en, R.drawable.talo_026_fr},
			{R.drawable.talo_027_es, R.drawable.talo_027_ca, R.drawable.talo_027_eu, R.drawable.talo_027_gl, R.drawable.talo_027_en, R.drawable.talo_027_fr},
			{R.drawable.talo_028_es, R.drawable.talo_028_ca, R.drawable.talo_028_eu, R.drawable.talo_028_gl, R.drawable.talo_028_en, R.drawable.talo_028_fr},
			{R.drawable.talo_029_es, R.drawable.talo_029_ca, R.drawable.talo_029_eu, R.drawable.talo_029_gl, R.drawable.talo_029_en, R.drawable.talo_029_fr},
			{R.drawable.talo_030_es, R.drawable.talo_030_ca, R.drawable.talo_030_eu, R.drawable.talo_030_gl, R.drawable.talo_030_en, R.drawable.talo_030_fr},
			{R.drawable.talo_031_es, R.drawable.talo_031_ca, R.drawable.talo_031_eu, R.drawable.talo_031_gl, R.drawable.talo_031_en, R.drawable.talo_031_fr},
			{R.drawable.talo_032_es, R.drawable.talo_032_ca, R.drawable.talo_032_eu, R.drawable.talo_032_gl, R.drawable.talo_032_en, R.drawable.talo_032_fr},
			{R.drawable.talo_033_es, R.drawable.talo_033_ca, R.drawable.talo_033_eu, R.drawable.talo_033_gl, R.drawable.talo_033_en, R.drawable.talo_033_fr},
			{R.drawable.talo_034_es, R.drawable.talo_034_ca, R.drawable.talo_034_eu, R.drawable.talo_034_gl, R.drawable.talo_034_en, R.drawable.talo_034_fr},
			{R.drawable.talo_035_es, R.drawable.talo_035_ca, R.drawable.talo_035_eu, R.drawable.talo_035_gl, R.drawable.talo_035_en, R.drawable.talo_035_fr},
			{R.drawable.talo_036_es, R.drawable.talo_036_ca, R.drawable.talo_036_eu, R.drawable.talo_036_gl, R.drawable.talo_036_en, R.drawable.talo_036_fr}
	};

	/**
	 * Only stores the context; the table is fixed, so the page count never changes after
	 * construction.
	 */
	public CustomPageAdapter(Context c) {
		context = c;
		Log.d(TAG, "Inicialización del adaptador de paginas.");
	}

	/**
	 * With 36 rows this returns 37: positions 0 to 35 are pages, and position 36 is the only one
	 * that reaches the blank branch of instantiateItem.
	 */
	@Override
	public int getCount() {
		// Las 36 paginas y una pagina en blanco al final, desde la que se vuelve a la primera.
		return mPaginas.length + 1;
	}

	/**
	 * Called by the pager for every position it keeps around the current one, and again after
	 * destroyItem when the user scrolls back, so the language is read anew on each call.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//Creo un nuevo ImageView para la pagina
		ImageView pagina;
		try{
			pagina = new ImageView(context);
			// Rows are indexed by pager position directly, so page 1 is position 0.
			if (position < mPaginas.length) {
				// Cualquier idioma fuera de 0 a 5 muestra la pagina en castellano.
				int columna = (PilladaPorTi.idioma >= 0 && PilladaPorTi.idioma <= 5) ? PilladaPorTi.idioma : 0;
				// For example, position 5 with idioma 1 gives mPaginas[5][1], which is
				// talo_006_ca; idioma 9 falls back to column 0 and gives talo_006_es.
				pagina.setImageResource(mPaginas[position][columna]);
			} else {
				// Reached only for position 36, the blank page that follows the last comic page.
				pagina.setImageResource(R.drawable.blanco);
			}
			// FIT_XY stretches the image to fill the whole page and ignores its aspect ratio.
			pagina.setScaleType(ImageView.ScaleType.FIT_XY);
			//Los toques de la pagina pasan al detector de gestos
			final GestureDetector detector = new GestureDetector(context, new PaginaGestureListener());
			// Each page has its own detector, so no gesture state is shared between pages. The
			// detector's return value decides whether this view keeps getting the rest of a
			// gesture after the down event.
			pagina.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return detector.onTouchEvent(event);
				}
			});
			// The pager expects the view to be added to the container here. The same view is
			// returned as the key that destroyItem and isViewFromObject receive.
			container.addView(pagina);
		}catch (Exception ex) {
			// Any failure while building the page shows a long toast with the message, prints the
			// stack trace and rethrows the exception wrapped. No half-built page is ever returned.
			Toast.makeText(context, "Error en instantiateItem del paginador: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			// Runs on both the normal path and the failing path, so a failing call is still
			// logged.
			Log.d(TAG, "instantiateItem del paginador");
		}
		// Returned only when no exception was thrown, so it is always the view that was added to
		// the container.
		return pagina;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view that instantiateItem returned, so the cast holds.
		container.removeView((View) object);
		Log.d(TAG, "destroyItem del paginador");
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because each page's key is its own view.
		return view == object;
	}

}//Class
