/*
 * Handles touch gestures on the index view, mostly by logging where they happened. The one gesture
 * with an effect is a confirmed single tap, which brings PilladaPorTi.paginador to the front of
 * PilladaPorTi.marco. A fling is sorted into horizontal and vertical directions, but the result is
 * only logged. Most handlers return true. Errors are reported through a toast on
 * PilladaPorTi.contexto and rethrown as RuntimeException.
 */
package es.dorvevo.pilladaporti;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

public class IndiceGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private String TAG="IndiceGestureListener"; 
    
    /**
     * Returning true from onDown makes GestureDetector.onTouchEvent report the down event as
     * handled. A view usually needs that to keep getting the rest of the gesture.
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
			Toast.makeText(PilladaPorTi.contexto, "Error On Down IndiceGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    }
    
    /**
     * GestureDetector calls this only once the double-tap timeout passes without a second tap, so
     * it never fires for the first tap of a double tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	try{
	        float x=e.getX();
	        float y=e.getY();
	        
	        //Trae el paginador al frente del marco
	        PilladaPorTi.marco.bringChildToFront(PilladaPorTi.paginador);
	        
	        Log.d(TAG,"Single Tap ->Tapped at: ("+ x + "," + y+")");
	        return true;
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error Single Tap IndiceGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e) {
    	try{
	        float x=e.getX();
	        float y=e.getY();
	        Log.d(TAG,"Double Tap ->Tapped at: ("+ x + "," + y+")");
	        return true;
    	}catch (Exception ex) {
			Toast.makeText(PilladaPorTi.contexto, "Error Double Tap IndiceGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
    } 
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	try{
	    	String swipe=""; 
		    float sensitvity=50; 
		    float x1=e1.getX();
		    float y1=e1.getY();
		    float x2=e2.getX();
		    float y2=e2.getY();
		    
		    Log.d(TAG,"On Fling ->Tapped at: ("+ x1 + "," + y1+"),("+ x2 + "," + y2+")");
		    
		    // Horizontal and vertical checks run independently with a strict 50-pixel threshold.
		    // For example, a fling from x 300 to x 200 gives 100 > 50 and "Swipe Left", while a
		    // vertical change of 20 adds only a newline.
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
			Toast.makeText(PilladaPorTi.contexto, "Error en onFling del IndiceGestureListener: "
	                + ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			Log.d(TAG, "onFling del IndiceGestureListener");
		}
    	// Reached only on success, since the catch rethrows. The fling is reported as consumed
    	// whatever its direction.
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
 
    /**
     * Only the first event is logged, and scrolls are reported as consumed without moving
     * anything.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG,"onScroll ->"+e1.toString());    
        return true;
    }//Fin onScroll

}//Class
