/* Stand-in for androidx AppCompatActivity: a FragmentActivity (the framework theme takes AppCompat's place). */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
