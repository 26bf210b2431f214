/*
 * Do-nothing subclass returned by ApiToggleManagerWithToast.NullInstance; both toggle methods are
 * emptied, so no request is made and no toast appears.
 */
package com.melrolia.player.net;

import com.melrolia.cloudcast.net.ApiToggleItem;

class ApiToggleManagerWithToastNull extends ApiToggleManagerWithToast
{
    public ApiToggleManagerWithToastNull() {
        super(null, null, null);
    }

    @Override
    public void selectToggleItem(final ApiToggleItem toggle, final String text, final int resource) {

    }

    @Override
    public void deselectToggleItem(final ApiToggleItem toggle) {

    }
}
