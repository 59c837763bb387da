// Stand-in for the obfuscated support library's activity base class, which no registry serves
// under this name: the app calls only Activity's own members on it.
package a.b.c;

import android.app.Activity;

public class e extends Activity {
}
