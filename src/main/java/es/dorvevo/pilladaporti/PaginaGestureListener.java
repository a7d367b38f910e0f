/*
 * Handles touch gestures on the comic page view. A confirmed single tap selects the current page
 * in the index and brings the index to the front of PilladaPorTi.enfoque. A double tap switches
 * between the two Lanza methods and the two Quita methods, driven by the shared flag
 * PilladaPorTi.modovinyeta. Each of those four methods only logs. Flings are classified and
 * logged, and errors are shown through a toast on PilladaPorTi.contexto and rethrown.
 */
package es.dorvevo.pilladaporti;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class PaginaGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private String TAG="PaginaGestureListener"; 
    
    /**
     * Returning true lets the detector keep receiving the gesture, which onSingleTapConfirmed and
     * onDoubleTap rely on.
     */
    @Override
    public boolean onDown(MotionEvent ev) 
    { 
    	try{
	        float x=ev.getX();
	        float y=ev.getY();
	        Log.d(TAG,"On Down ->Tapped at: ("+ x + "," + y+")");
	        return true;
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error On Down PaginaGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	try{
	        float x=e.getX();
	        float y=e.getY();
	        // The index selection is set to paginaactual before the index is raised, so it appears
	        // already positioned on the page being read.
	        PilladaPorTi.indice.setSelection(PilladaPorTi.paginaactual);
	        PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.indice);
	        Log.d(TAG,"Single Tap ->Tapped at: ("+ x + "," + y+")");
	        return true;
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error Single Tap PaginaGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    }
    
    /**
     * GestureDetector calls this on the second tap, and in that case onSingleTapConfirmed does not
     * run.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	try {
	        float x=e.getX();
	        float y=e.getY();
	        // With the mode flag true the two Lanza methods run; with it false the two Quita
	        // methods run. The flag is then switched, so double taps alternate the two pairs.
	        if (PilladaPorTi.modovinyeta){
	        	LanzaAnimVinyeta();
	        	LanzaVinyeta(PilladaPorTi.paginador);
	        }else {
	        	QuitaAnimVinyeta();
		        QuitaVinyeta(PilladaPorTi.paginador);
	        }
	        // The shared flag is flipped only after the calls succeed. If one of them throws, the
	        // catch rethrows and the mode stays unchanged.
	        PilladaPorTi.modovinyeta = !PilladaPorTi.modovinyeta;
	        Log.d(TAG,"Double Tap ->Tapped at: ("+ x + "," + y+")");
	        return true;
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error Double Tap PaginaGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    } 
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	try {
	    	String swipe=""; 
		    float sensitvity=50; 
			float x1=e1.getX();
			float y1=e1.getY();
			float x2=e2.getX();
			float y2=e2.getY();
		    
		    Log.d(TAG,"On Fling ->Tapped at: ("+ x1 + "," + y1+"),("+ x2 + "," + y2+")");
		    
		    // Example: from (100,400) to (180,300), e2-e1 in x is 80 > 50, giving "Swipe Right".
		    // e1-e2 in y is 100, giving "Swipe Up", so the logged text is "Swipe Right\nSwipe
		    // Up\n". A change of exactly 50 counts as neither.
		    if((e1.getX()-e2.getX())>sensitvity){ 
		    	swipe+="Swipe Left\n";
		    }else if((e2.getX()-e1.getX())>sensitvity){ 
		    	 swipe+="Swipe Right\n";
		    }else{ 
		    	swipe+="\n";
		    }
		    
		    if((e1.getY()-e2.getY())>sensitvity){
		    	swipe+="Swipe Up\n";
		    }else if((e2.getY()-e1.getY())>sensitvity){
		    	 swipe+="Swipe Down\n";
		    }else{
		    	 swipe+="\n";
		    }
		    Log.d(TAG,"On Fling ->"+swipe);
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error en onFling del PaginaGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "onFling del PaginaGestureListener");
		}
    	// Only reached when no exception occurred, because the catch always rethrows.
    	return true; 
    } 
    
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        Log.d(TAG,"onSingleTapUp ->"+ev.toString());
   	    return true;
    }
 
    @Override
    public void onShowPress(MotionEvent ev) {
        Log.d(TAG,"onShowPress ->"+ev.toString()); 
    }
 
    @Override
    public void onLongPress(MotionEvent ev) {
        Log.d(TAG,"onLongPress ->"+ev.toString());    
    }
 
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG,"onScroll ->"+e1.toString());    
        return true;
    }//Fin onScroll
    
    /**
     * In the shown code this is called only from onDoubleTap, when modovinyeta is true.
     */
    public void LanzaAnimVinyeta(){
    	Log.d(TAG, "LanzaAnimVinyeta del PaginaGestureListener");
    }
    
    /**
     * Receives PilladaPorTi.paginador from onDoubleTap.
     */
    public void LanzaVinyeta(View v){
    	Log.d(TAG, "LanzaVinyeta del PaginaGestureListener");
    }
    
    /**
     * Called from onDoubleTap when modovinyeta is false, paired with QuitaVinyeta.
     */
    public void QuitaAnimVinyeta(){
    	Log.d(TAG, "QuitaAnimVinyeta del PaginaGestureListener");
    }
    
    /**
     * Receives PilladaPorTi.paginador from onDoubleTap on the Quita branch.
     */
    public void QuitaVinyeta(View v){
    	Log.d(TAG, "QuitaVinyeta del PaginaGestureListener");
    }

}//Class
