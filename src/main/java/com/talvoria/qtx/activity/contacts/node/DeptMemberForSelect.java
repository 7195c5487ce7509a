package com.talvoria.qtx.activity.contacts.node;

/**
 * A member row in the people pickers' lists, with its checked state.
 */
public class DeptMemberForSelect extends DeptMember {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
