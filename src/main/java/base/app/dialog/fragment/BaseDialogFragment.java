package base.app.dialog.fragment;

/**
 * The same dialog fragment base under the package name its subclass imports.
 */
public class BaseDialogFragment extends base.app.ui.dialog.BaseDialogFragment {
}
