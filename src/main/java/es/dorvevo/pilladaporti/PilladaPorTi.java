/*
 * Shows a set of pages in a ViewPager with a Gallery strip over it that works as an index, and
 * keeps the two in step so that picking a page in either one moves the other. Views, the current
 * page, the language code and a drag flag are all public static fields. The language code chooses
 * the string resources for the options menu titles and the language dialog title. Picking a new
 * language rebinds the page adapter and invalidates the menu so its titles are set again. In
 * onCreate both adapters must be bound before the stored page is restored.
 */
package es.dorvevo.pilladaporti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

public class PilladaPorTi extends Activity {

	public static RelativeLayout marco;
	public static RelativeLayout enfoque;
	public static Context contexto;
	public static ViewPager paginador;
	public static Gallery indice;
	/**
	 * Language code: 0 is the default and uses the es_ strings, 1 uses ca_, 2 uses eu_, 3 uses
	 * gl_, 4 uses en_ and 5 uses fr_. Any other value falls back to the es_ strings in the menu
	 * and in the dialog title.
	 */
	public static int idioma = 0;
	public static String idiomasistema = "";
	/**
	 * Position of the page on show, set by the pager listener and by index clicks. Unlike idioma
	 * it is not written to the saved state, so it survives only while the static field does.
	 */
	public static int paginaactual = 0;
	/**
	 * Set by any move during a touch on the index and cleared on lift. A lift after a drag
	 * therefore brings the index to the front, while a plain tap brings the pager to the front.
	 */
	public static boolean banderaindice = false;
	public static boolean modovinyeta = true;
	private PagerAdapter pageAdapter;
	private BaseAdapter imageAdapter;
	private String TAG = "PilladaPorTi";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below, or those lookups would find
		// no views.
		setContentView(R.layout.main);
		try {
			PilladaPorTi.contexto = this;
			// The language is taken from the system locale only on a fresh start. When the
			// activity is recreated, the saved state brings back whatever the user last chose,
			// even if the process and its static fields were lost meanwhile.
			if (savedInstanceState == null) {
				PilladaPorTi.idiomasistema = Locale.getDefault().getLanguage();
				// For example, a device locale of "fr" gives code 5, while "es", "de" or any
				// unlisted language gives code 0.
				if (PilladaPorTi.idiomasistema.equals("en"))
					PilladaPorTi.idioma = 4;
				else if (PilladaPorTi.idiomasistema.equals("fr"))
					PilladaPorTi.idioma = 5;
				else if (PilladaPorTi.idiomasistema.equals("ca"))
					PilladaPorTi.idioma = 1;
				else if (PilladaPorTi.idiomasistema.equals("eu"))
					PilladaPorTi.idioma = 2;
				else if (PilladaPorTi.idiomasistema.equals("gl"))
					PilladaPorTi.idioma = 3;
				else
					PilladaPorTi.idioma = 0;
			} else
				PilladaPorTi.idioma = savedInstanceState.getInt("idioma", PilladaPorTi.idioma);
			PilladaPorTi.marco = (RelativeLayout) this.findViewById(R.id.marco);
			PilladaPorTi.marco.setBackgroundColor(Color.WHITE);
			PilladaPorTi.enfoque = (RelativeLayout) this.findViewById(R.id.enfoque);
			PilladaPorTi.enfoque.setBackgroundColor(Color.WHITE);

			PilladaPorTi.paginador = (ViewPager) this.findViewById(R.id.paginador);
			this.pageAdapter = new CustomPageAdapter(this);
			PilladaPorTi.paginador.setAdapter(this.pageAdapter);
			PilladaPorTi.paginador.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageScrollStateChanged(int state) {
					Log.d(PilladaPorTi.this.TAG, "onPageScrollStateChanged");
				}
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					Log.d(PilladaPorTi.this.TAG, "onPageScrolled");
				}
				public void onPageSelected(int position) {
					PilladaPorTi.paginaactual = position;
					// Positions from 36 up are not kept: selecting one sends the pager back to
					// page 0, and this branch leaves the index where it was.
					if (PilladaPorTi.paginaactual < 36) {
						// This reads indice, so onCreate restores the stored page only once indice
						// and its adapter are set.
						PilladaPorTi.indice.setSelection(PilladaPorTi.paginaactual, true);
					} else {
						PilladaPorTi.paginador.setCurrentItem(0);
					}
					Log.d(PilladaPorTi.this.TAG, "onPageSelected");
				}
			});
			PilladaPorTi.paginador.setBackgroundColor(Color.WHITE);

			PilladaPorTi.indice = (Gallery) this.findViewById(R.id.indice);
			PilladaPorTi.indice.setGravity(Gravity.BOTTOM);
			this.imageAdapter = new CustomImageAdapter(this);
			PilladaPorTi.indice.setAdapter(this.imageAdapter);
			// On a first launch paginaactual is 0. After recreation in the same process, the
			// static field keeps the last page shown.
			PilladaPorTi.paginador.setCurrentItem(PilladaPorTi.paginaactual);
			PilladaPorTi.indice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PilladaPorTi.paginaactual = position;
					PilladaPorTi.paginador.setCurrentItem(position);
					// The pager and the index share the enfoque layout, and bringChildToFront
					// moves the given child to the top of the stack. A clicked index entry
					// therefore shows its page and puts the pager back on top.
					PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.paginador);
				}
			});

			//Los toques del indice pasan tambien al detector de gestos del indice
			final GestureDetector detectorindice = new GestureDetector(this, new IndiceGestureListener());
			PilladaPorTi.indice.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Each event goes to the gesture detector first, whatever its action, before
					// the drag flag is handled.
					detectorindice.onTouchEvent(event);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN: {
							break;
						}
						case MotionEvent.ACTION_MOVE: {
							PilladaPorTi.banderaindice = true;
							break;
						}
						case MotionEvent.ACTION_UP: {
							if (PilladaPorTi.banderaindice) {
								PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.indice);
							} else {
								PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.paginador);
							}
							PilladaPorTi.banderaindice=false;
							break;
						}
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_OUTSIDE:
						default:
							break;
					}
					// Returning false leaves the event unconsumed, so the Gallery still does its
					// own scrolling and item clicks after this listener.
					return false;
				}
			});
			// The pager starts on top of the index.
			PilladaPorTi.enfoque.bringChildToFront(PilladaPorTi.paginador);
		} catch (Exception e) {
			// On any failure during setup the message is shown as a toast and then thrown again
			// wrapped, so the activity still fails instead of running with half-built views. Each
			// method below follows the same pattern.
			Toast.makeText(this.getApplicationContext(), "Error inicializando componentes de la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// Runs whether setup succeeded or threw.
			Log.d(this.TAG, "Inicializacion de todos los componentes de la aplicacion");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the language code is saved, and onCreate reads it back under the same key.
		outState.putInt("idioma", PilladaPorTi.idioma);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// Item ids 1 and 2 are the ids that onPrepareOptionsMenu looks up to retitle and that
			// onOptionsItemSelected dispatches on, so all three must agree.
			switch (PilladaPorTi.idioma) {
				case 0: {
					menu.add(Menu.FIRST, 1, 1, R.string.es_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.es_ayuda_title);
				}
					break;
				case 1: {
					menu.add(Menu.FIRST, 1, 1, R.string.ca_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.ca_ayuda_title);
				}
					break;
				case 2: {
					menu.add(Menu.FIRST, 1, 1, R.string.eu_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.eu_ayuda_title);
				}
					break;
				case 3: {
					menu.add(Menu.FIRST, 1, 1, R.string.gl_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.gl_ayuda_title);
				}
					break;
				case 4: {
					menu.add(Menu.FIRST, 1, 1, R.string.en_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.en_ayuda_title);
				}
					break;
				case 5: {
					menu.add(Menu.FIRST, 1, 1, R.string.fr_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.fr_ayuda_title);
				}
					break;
				default: {
					menu.add(Menu.FIRST, 1, 1, R.string.es_idioma_title);
					menu.add(Menu.FIRST, 2, 2, R.string.es_ayuda_title);
				}
					break;
			}
			// The result of the superclass call decides whether the menu is shown.
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error lanzando la creacion del menú de la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Log.d(this.TAG, "Creacion del menú");
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		try {
			switch (PilladaPorTi.idioma) {
				case 0: {
					// The item titles are refreshed each time the menu is prepared; CambioIdioma asks
					// for that after a language change.
					menu.findItem(1).setTitle(R.string.es_idioma_title);
					menu.findItem(2).setTitle(R.string.es_ayuda_title);
				}
					break;
				case 1: {
					menu.findItem(1).setTitle(R.string.ca_idioma_title);
					menu.findItem(2).setTitle(R.string.ca_ayuda_title);
				}
					break;
				case 2: {
					menu.findItem(1).setTitle(R.string.eu_idioma_title);
					menu.findItem(2).setTitle(R.string.eu_ayuda_title);
				}
					break;
				case 3: {
					menu.findItem(1).setTitle(R.string.gl_idioma_title);
					menu.findItem(2).setTitle(R.string.gl_ayuda_title);
				}
					break;
				case 4: {
					menu.findItem(1).setTitle(R.string.en_idioma_title);
					menu.findItem(2).setTitle(R.string.en_ayuda_title);
				}
					break;
				case 5: {
					menu.findItem(1).setTitle(R.string.fr_idioma_title);
					menu.findItem(2).setTitle(R.string.fr_ayuda_title);
				}
					break;
				default: {
					menu.findItem(1).setTitle(R.string.es_idioma_title);
					menu.findItem(2).setTitle(R.string.es_ayuda_title);
				}
					break;
			}
			return super.onPrepareOptionsMenu(menu);
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error lanzando el menú de la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Log.d(this.TAG, "Creacion de menu de la aplicacion");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Id 1 opens the language dialog and id 2 opens help in the current language. Any
			// other id returns false so the framework keeps handling it. The finally block logs in
			// every case.
			switch (item.getItemId()) {
				case 1: {
					openIdiomaDialog();
				}
					break;
				case 2: {
					Ayuda.callMe(this, PilladaPorTi.idioma);
				}
					break;
				default:
					return false;
			}
			return true;
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error lanzando la seleccion del menú de la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Log.d(this.TAG, "Seleccion en el menú");
		}
	}

	private void openIdiomaDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			switch (PilladaPorTi.idioma) {
				case 0: {
					builder.setTitle(R.string.es_idioma_title);
				}
					break;
				case 1: {
					builder.setTitle(R.string.ca_idioma_title);
				}
					break;
				case 2: {
					builder.setTitle(R.string.eu_idioma_title);
				}
					break;
				case 3: {
					builder.setTitle(R.string.gl_idioma_title);
				}
					break;
				case 4: {
					builder.setTitle(R.string.en_idioma_title);
				}
					break;
				case 5: {
					builder.setTitle(R.string.fr_idioma_title);
				}
					break;
				default: {
					builder.setTitle(R.string.es_idioma_title);
				}
					break;
			}
			// The index the user taps in R.array.idioma becomes the new language code unchanged.
			// The array must therefore list its languages in code order: its first entry becomes
			// 0, Spanish, and its fifth becomes 4, English.
			builder.setItems(R.array.idioma, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					PilladaPorTi.this.CambioIdioma(which);
				}
			});
			builder.show();
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error lanzando el menú de selecion de idioma la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Log.d(this.TAG, "Creacion de menu de selecion de idioma");
		}
	}

	public void CambioIdioma(int idioma) {
		try {
			PilladaPorTi.idioma = idioma;
			// Setting the same adapter again makes the pager throw away and rebuild its pages, and
			// moves it back to the first page. The next line then returns it to paginaactual
			// without animation.
			PilladaPorTi.paginador.setAdapter(this.pageAdapter);
			PilladaPorTi.paginador.setCurrentItem(PilladaPorTi.paginaactual, false);
			// Con la barra de accion el menu no se prepara al abrirlo: se pide de nuevo para sus titulos.
			this.invalidateOptionsMenu();
			// The log shows the new code, for example "CambioIdioma :4" after choosing the fifth
			// entry.
			Log.d(this.TAG, "CambioIdioma :" + idioma);
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error en la selecion de idioma la aplicacion: " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Log.d(this.TAG, "Selecion de idioma");
		}
	}
}
