/*
 * Runs the app under Robolectric and checks its behaviour through the static fields of
 * PilladaPorTi: the pager, the index, the frame whose front child is the visible one, and the
 * language and current page. arranca resets the shared statics and starts the launcher activity,
 * and espera advances the main looper so posted work and gesture timeouts run. paginaVisible and
 * delante read what is on screen, while toca and toque build raw touch events. The tests cover the
 * start page and language chosen from the locale, keeping page and language across re-creation and
 * process death, the return from the blank page to the first one, taps, double taps and drags, the
 * language menu and the help screen.
 */
package es.dorvevo.pilladaporti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PilladaPorTiTest {

	/** Arranca la actividad que el manifiesto declara como lanzador, como lo hace el sistema. */
	private static Activity arranca() throws Exception {
		// These statics outlive any single activity, so every test resets them here before
		// starting one.
		PilladaPorTi.paginaactual = 0;
		PilladaPorTi.modovinyeta = true;
		PilladaPorTi.banderaindice = false;
		// The activity class is taken from the package's launch intent, so the test follows
		// whatever the manifest declares as launcher.
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("es.dorvevo.pilladaporti");
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume until it is visible.
		Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
		// An interval of zero runs the work already posted on the main looper without moving the
		// clock.
		espera(0);
		return actividad;
	}

	private static void espera(long milisegundos) {
		// Moves the paused main looper's clock forward by the given time and runs every task that
		// falls due in it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}

	/** La pagina a la vista: la hija del paginador cuyo borde izquierdo esta en el desplazamiento. */
	private static int paginaVisible() {
		// A child is taken as visible when its left edge equals the pager's horizontal scroll.
		for (int i = 0; i < PilladaPorTi.paginador.getChildCount(); i++) {
			View hija = PilladaPorTi.paginador.getChildAt(i);
			if (hija.getLeft() == PilladaPorTi.paginador.getScrollX())
				return shadowOf(((ImageView) hija).getDrawable()).getCreatedFromResId();
		}
		// Fails the test when no child lines up with the scroll offset.
		throw new AssertionError("ninguna pagina a la vista");
	}

	private static View delante() {
		// A ViewGroup draws its last child on top, and bringChildToFront moves a child to the end
		// of the list, so the last child is the one in front.
		return PilladaPorTi.enfoque.getChildAt(PilladaPorTi.enfoque.getChildCount() - 1);
	}

	private static void toca(View vista, int accion, long inicio, long momento, float x, float y) {
		// The event is built with metaState 0 and dispatched through the view's normal touch path.
		// It is recycled once dispatch has finished.
		MotionEvent evento = MotionEvent.obtain(inicio, momento, accion, x, y, 0);
		vista.dispatchTouchEvent(evento);
		evento.recycle();
	}

	/** Un toque corto en (x, y), en el momento t. */
	private static void toque(View vista, long t, float x, float y) {
		// The up event follows the down by 20 ms, short enough to count as a tap and not a long
		// press.
		toca(vista, MotionEvent.ACTION_DOWN, t, t, x, y);
		toca(vista, MotionEvent.ACTION_UP, t, t + 20, x, y);
	}

	/**
	 * Returns the messages logged under the tag, in the order they were logged.
	 */
	private static List<String> mensajes(String tag) {
		List<String> lista = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lista.add(item.msg);
		return lista;
	}

	@Test
	public void arrancaEnLaPrimeraPaginaEnElIdiomaDelSistema() throws Exception {
		arranca();
		// Robolectric's default locale is English, which is column 4 in the adapter's table.
		assertEquals(4, PilladaPorTi.idioma);
		assertEquals(0, PilladaPorTi.paginador.getCurrentItem());
		assertEquals(R.drawable.talo_001_en, paginaVisible());
		// At start the pager is the front child.
		assertSame(PilladaPorTi.paginador, delante());
	}

	@Test
	public void elIdiomaDelSistemaEligeSuVersion() throws Exception {
		// Changing the default locale before each start tests two more columns: French gives 5 and
		// Basque gives 2.
		Locale.setDefault(Locale.FRENCH);
		arranca();
		assertEquals(5, PilladaPorTi.idioma);
		assertEquals(R.drawable.talo_001_fr, paginaVisible());
		Locale.setDefault(new Locale("eu"));
		arranca();
		assertEquals(2, PilladaPorTi.idioma);
		assertEquals(R.drawable.talo_001_eu, paginaVisible());
	}

	@Test
	public void alVolverAAbrirseConservaLaPaginaEnElIndiceYElIdioma() throws Exception {
		arranca();
		PilladaPorTi.paginador.setCurrentItem(5, false);
		// Tras salir con Atras y volver a abrirla, el indice nuevo muestra la pagina que sigue abierta.
		ActivityController<PilladaPorTi> controlador = Robolectric.buildActivity(PilladaPorTi.class).setup();
		assertEquals(5, PilladaPorTi.indice.getSelectedItemPosition());
		// Switches to column 1, Catalan.
		controlador.get().CambioIdioma(1);
		// Si el sistema mata el proceso, los campos estaticos vuelven a su valor inicial.
		Bundle estado = new Bundle();
		// The state is saved before the statics are cleared. The restored activity must take page
		// 5 and language 1 from the bundle, giving mPaginas[5][1], which is talo_006_ca.
		controlador.pause().stop().saveInstanceState(estado);
		PilladaPorTi.idioma = 0;
		PilladaPorTi.paginaactual = 0;
		Robolectric.buildActivity(PilladaPorTi.class).setup(estado);
		espera(0);
		assertEquals(R.drawable.talo_006_ca, paginaVisible());
	}

	@Test
	public void pasarDePaginaMueveElIndiceYLaBlancaVuelveAlPrincipio() throws Exception {
		arranca();
		// The index and the current page follow a page change made with animation.
		PilladaPorTi.paginador.setCurrentItem(5);
		assertEquals(5, PilladaPorTi.paginaactual);
		assertEquals(5, PilladaPorTi.indice.getSelectedItemPosition());
		// Jumps to position 35, the last comic page.
		PilladaPorTi.paginador.setCurrentItem(35, false);
		espera(100);
		// El paginador solo guarda la pagina a la vista y sus dos vecinas; la que sigue a la 36 es la blanca.
		assertEquals(3, PilladaPorTi.paginador.getChildCount());
		// Scrolling one pager width shows the blank page without selecting it.
		PilladaPorTi.paginador.scrollBy(PilladaPorTi.paginador.getWidth(), 0);
		assertEquals(R.drawable.blanco, paginaVisible());
		// Selecting the blank position 36 sends the pager back to position 0.
		PilladaPorTi.paginador.setCurrentItem(36);
		assertEquals(0, PilladaPorTi.paginaactual);
		assertEquals(0, PilladaPorTi.paginador.getCurrentItem());
	}

	@Test
	public void unToqueEnLaPaginaTraeElIndiceYDosDoblesAlternanLasVinyetas() throws Exception {
		arranca();
		PilladaPorTi.paginador.setCurrentItem(7, false);
		espera(100);
		// The 500 ms wait lets the gesture detector confirm the single tap; the tap brings the
		// index to the front, showing page 7.
		toque(PilladaPorTi.paginador, SystemClock.uptimeMillis(), 100, 100);
		espera(500);
		assertSame(PilladaPorTi.indice, delante());
		assertEquals(7, PilladaPorTi.indice.getSelectedItemPosition());

		PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.paginador);
		ShadowLog.clear();
		// Each round is two taps 100 ms apart, which is a double tap, followed by a one-second
		// wait. The first round shows the panel and the second removes it, so panel mode ends as
		// it started.
		for (int i = 0; i < 2; i++) {
			long t = SystemClock.uptimeMillis();
			toque(PilladaPorTi.paginador, t, 100, 100);
			toque(PilladaPorTi.paginador, t + 100, 100, 100);
			espera(1000);
		}
		List<String> vinyetas = new ArrayList<String>();
		for (String m : mensajes("PaginaGestureListener"))
			if (m.contains("Vinyeta"))
				vinyetas.add(m);
		assertEquals(Arrays.asList("LanzaAnimVinyeta del PaginaGestureListener", "LanzaVinyeta del PaginaGestureListener",
				"QuitaAnimVinyeta del PaginaGestureListener", "QuitaVinyeta del PaginaGestureListener"), vinyetas);
		assertTrue(PilladaPorTi.modovinyeta);
		assertSame(PilladaPorTi.paginador, delante());
	}

	@Test
	public void elIndiceDistingueToqueYArrastre() throws Exception {
		arranca();
		PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.indice);
		// Un toque fuera de las miniaturas llega al detector de gestos del indice y trae el paginador.
		ShadowLog.clear();
		// The pager comes to the front as soon as the tap ends, while the "Single Tap" log only
		// appears after the wait.
		toque(PilladaPorTi.indice, SystemClock.uptimeMillis(), 160, 10);
		assertSame(PilladaPorTi.paginador, delante());
		espera(500);
		assertTrue(mensajes("IndiceGestureListener").stream().anyMatch(m -> m.startsWith("Single Tap")));

		// Arrastrar el indice lo deja delante.
		PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.indice);
		long t = SystemClock.uptimeMillis();
		// A drag of 100 pixels to the left over 100 ms must leave the index in front.
		toca(PilladaPorTi.indice, MotionEvent.ACTION_DOWN, t, t, 200, 350);
		toca(PilladaPorTi.indice, MotionEvent.ACTION_MOVE, t, t + 50, 120, 350);
		toca(PilladaPorTi.indice, MotionEvent.ACTION_UP, t, t + 100, 100, 350);
		assertSame(PilladaPorTi.indice, delante());

		// Tocar una miniatura muestra su pagina con el paginador delante.
		View miniatura = PilladaPorTi.indice.getChildAt(PilladaPorTi.indice.getChildCount() - 1);
		// Maps the last thumbnail child to its position in the index adapter, which must then
		// become the current page.
		int posicion = PilladaPorTi.indice.getPositionForView(miniatura);
		toque(PilladaPorTi.indice, SystemClock.uptimeMillis() + 500, miniatura.getLeft() + 5, miniatura.getTop() + 5);
		assertEquals(posicion, PilladaPorTi.paginaactual);
		assertEquals(posicion, PilladaPorTi.paginador.getCurrentItem());
		assertSame(PilladaPorTi.paginador, delante());
	}

	@Test
	public void elMenuCambiaElIdiomaEnLaMismaPagina() throws Exception {
		Activity actividad = arranca();
		// The options menu has item 1 for the language and item 2 for help.
		Menu menu = shadowOf(actividad).getOptionsMenu();
		assertEquals(2, menu.size());
		assertEquals("Language", menu.findItem(1).getTitle().toString());
		assertEquals("Help", menu.findItem(2).getTitle().toString());
		PilladaPorTi.paginador.setCurrentItem(3, false);
		espera(100);

		assertTrue(menu.performIdentifierAction(1, 0));
		espera(0);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Language", shadowOf(dialogo).getTitle().toString());
		// The dialog lists the languages in the same order as the adapter's columns, so item 2
		// selects column 2.
		assertEquals("[Español, Català, Euskara, Galego, English, Français]", Arrays.toString(shadowOf(dialogo).getItems()));
		shadowOf(dialogo).clickOnItem(2);
		espera(100);
		assertEquals(2, PilladaPorTi.idioma);
		assertEquals(3, PilladaPorTi.paginador.getCurrentItem());
		// The pager stays on position 3 and shows its Basque image; the menu titles are translated
		// too.
		assertEquals(R.drawable.talo_004_eu, paginaVisible());
		menu = shadowOf(actividad).getOptionsMenu();
		assertEquals("Hizkuntza", menu.findItem(1).getTitle().toString());
		assertEquals("Laguntza", menu.findItem(2).getTitle().toString());
	}

	/** Abre la actividad Ayuda que ha lanzado origen y devuelve el recurso de su tira, o null si no tiene. */
	private static Integer tiraDeAyuda(Activity origen) {
		// Takes the intent the activity started, which must name Ayuda, and builds Ayuda from it.
		Intent intent = shadowOf(origen).getNextStartedActivity();
		assertEquals(Ayuda.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(Ayuda.class, intent).setup();
		ImageView tira = (ImageView) Ayuda.marcoayuda.getChildAt(0);
		// Returns null when the help image has no drawable.
		return tira.getDrawable() == null ? null : shadowOf(tira.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void laAyudaSigueElIdiomaYSeCierraAlTocarla() throws Exception {
		Activity actividad = arranca();
		assertTrue(shadowOf(actividad).getOptionsMenu().performIdentifierAction(2, 0));
		assertEquals(Integer.valueOf(R.drawable.ayuda_ver_en), tiraDeAyuda(actividad));
		Activity ayuda = (Activity) Ayuda.marcoayuda.getContext();
		toque(Ayuda.marcoayuda, SystemClock.uptimeMillis(), 10, 10);
		assertTrue(ayuda.isFinishing());
		// An unknown item id is reported as not handled.
		assertFalse(actividad.onOptionsItemSelected(new RoboMenuItem(99)));

		// callMe lleva su propio idioma, no el de la portada: 0 a 3 castellano, 5 frances, otro ninguno.
		PilladaPorTi.idioma = 0;
		Ayuda.callMe(actividad, 5);
		// Clearing the static after the call means only the intent can carry the language, which
		// must give French.
		Ayuda.idioma = 0; // el proceso muere con la ayuda abierta
		assertEquals(Integer.valueOf(R.drawable.ayuda_ver_fr), tiraDeAyuda(actividad));
		Ayuda.callMe(actividad, 3);
		assertEquals(Integer.valueOf(R.drawable.ayuda_ver_es), tiraDeAyuda(actividad));
		// A language outside the handled ones leaves the help image empty.
		Ayuda.callMe(actividad, 6);
		assertNull(tiraDeAyuda(actividad));
	}

	@Test
	@Config(qualifiers = "land")
	public void laAyudaApaisadaEsHorizontal() throws Exception {
		Activity actividad = arranca();
		Ayuda.callMe(actividad, 4);
		assertEquals(Integer.valueOf(R.drawable.ayuda_hor_en), tiraDeAyuda(actividad));
	}
}
