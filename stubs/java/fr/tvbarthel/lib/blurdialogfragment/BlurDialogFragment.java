// Stand-in for tvbarthel BlurDialogFragment (fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment):
// a plain framework DialogFragment; the window behind it is not blurred.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

public class BlurDialogFragment extends DialogFragment {
}
