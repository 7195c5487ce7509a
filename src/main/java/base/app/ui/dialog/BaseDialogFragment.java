package base.app.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Dialog fragment base (the framework DialogFragment: its users show it through
 * android.app.FragmentManager). Without a custom style the dialog has no title bar; subclasses
 * that set their own style in onCreate return true from useCustomStyle.
 */
public class BaseDialogFragment extends DialogFragment {

    protected boolean useCustomStyle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!useCustomStyle()) setStyle(STYLE_NO_TITLE, 0);
    }
}
