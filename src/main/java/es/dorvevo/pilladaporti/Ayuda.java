/*
 * Shows a full-screen help picture over a white frame and closes the screen on any touch. callMe
 * stores the language code and starts this activity with it as an intent extra. onCreate reads the
 * extra and asks getScreenOrientation for the screen shape. It then picks one of the vertical or
 * horizontal pictures for that language. Any exception is shown in a toast, printed and rethrown.
 */
package es.dorvevo.pilladaporti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Ayuda extends Activity {
	private static String TAG = "Ayuda";
	private int orientacion=0;
	/**
	 * Language code shared by callMe and onCreate. The codes 0 to 5 pick a picture, and any other
	 * value leaves the help image empty.
	 */
	static public int idioma = 0;
	/**
	 * Reassigned on every onCreate, so it always points at the frame of the most recently created
	 * help screen.
	 */
	static public RelativeLayout marcoayuda;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.ayuda);
			try {		
			      marcoayuda = (RelativeLayout) findViewById(R.id.marcoayuda);	    	
			      marcoayuda.setBackgroundColor(Color.WHITE); //Color del fondo de la ayuda
			      ImageView vinyetas = new ImageView(this);
			      // The fallback is the current static value, so an intent without the extra keeps
			      // whatever language was stored last.
			      Ayuda.idioma = getIntent().getIntExtra("idioma", Ayuda.idioma);
			      // getScreenOrientation returns PORTRAIT only when the display is taller than wide. Both
			      // LANDSCAPE (wider) and SQUARE fall through to the horizontal image below.
			      orientacion = getScreenOrientation();
			      // Codes 0 to 3 share the _es pictures, 4 uses _en and 5 uses _fr. With code 5 on
			      // a 480x800 display, for example, this picks ayuda_ver_fr. The default branch
			      // sets no drawable, so an empty ImageView is added.
			      switch (Ayuda.idioma) {
					case 0:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_es);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_es);
						break;
					case 1:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_es);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_es);
						break;
					case 2:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_es);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_es);
						break;
					case 3:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_es);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_es);
						break;
					case 4:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_en);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_en);
						break;
					case 5:
						if (orientacion == Configuration.ORIENTATION_PORTRAIT) vinyetas.setImageResource(R.drawable.ayuda_ver_fr);
						else vinyetas.setImageResource(R.drawable.ayuda_hor_fr);
						break;
					
					default:
						break;
					}
				   // FIT_XY stretches the picture to the view's bounds on both axes without
				   // keeping its aspect ratio.
				   vinyetas.setScaleType(ImageView.ScaleType.FIT_XY);			      
				   // The listener sits on the frame, not on the image, and any touch event
				   // reaching it finishes the activity. Returning false leaves the event
				   // unconsumed.
				   marcoayuda.setOnTouchListener(new View.OnTouchListener() {
					   public boolean onTouch(View v, MotionEvent event) {
						    	finish();
						        return false;
					         }
					});
				   marcoayuda.addView(vinyetas); 
			}catch (Exception ex) {
				Toast.makeText(getApplicationContext(), "Error inicializando componentes de la ayuda: "
		                + ex.getMessage(), Toast.LENGTH_LONG).show();
				ex.printStackTrace();
				// Rethrown after the toast and stack trace, so a failed setup ends onCreate with
				// an exception instead of leaving a half-built screen. The finally block logs on
				// both paths.
				throw new RuntimeException(ex);
			}finally{
				Log.d(TAG, "Inicializacion de todos los componentes de la ayuda");
			}			
	  } //onCreate
	 
	 /**
	  * Entry point used to open the help. It needs a Context that can start activities, and it
	  * rethrows any failure after a toast.
	  */
	 public static void callMe(Context c, int lenguaje) {
			try {
				// The language goes in the static field and in the intent, which outlives the process.
				idioma = lenguaje;
				Intent i = new Intent(c, Ayuda.class); 	
				i.putExtra("idioma", lenguaje);
				c.startActivity(i);
			}catch (Exception ex) {
				Toast.makeText(c, "Error inicializando componentes de la ayuda: "
		                + ex.getMessage(), Toast.LENGTH_LONG).show();
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}finally{
				Log.d(TAG, "Inicializacion de todos los componentes de la ayuda");
			}		    	    
		}
	 
	 
	/*
	 * Funciones Generales
	 */
	
	public int getScreenOrientation() {
		// Example: 480x800 gives PORTRAIT, 800x480 LANDSCAPE and 600x600 SQUARE. The taller-than-wide test
		// runs last and overrides the value set by the first test.
		int orientation;
		try{
			// Width and height come from the default display, so the choice follows the display's
			// current size, not the frame's layout size.
			Display getOrient = getWindowManager().getDefaultDisplay();
	        // if width = height it's orientation is square.
	        if(getOrient.getWidth() ==
	           getOrient.getHeight()) orientation =
	                                        Configuration.ORIENTATION_SQUARE;
	        else orientation =
	                Configuration.ORIENTATION_LANDSCAPE;
	        //if it's higher, it's vertical
	        if(getOrient.getWidth() <
	           getOrient.getHeight()) orientation =
	                                      Configuration.ORIENTATION_PORTRAIT;
		}catch (Exception ex) {
			Toast.makeText(this, "Error getScreenOrientation en ayuda: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "getScreenOrientation en ayuda");
		}
		// Reached only when the try block completes, because the catch always rethrows. That is
		// why orientation is definitely assigned here.
		return orientation;
	}
	
}//Class
