// Stand-in for support-v7 mediarouter's MediaRouteActionProvider (not served), on androidx's ActionProvider: the called members only. It holds the
// route selector; its action view is a plain button that shows no routes, as the MediaRouter stand-in finds none.
package android.support.v7.app;

import android.content.Context;
import androidx.core.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;
import android.widget.ImageButton;

public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteSelector selector;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    @Override
    public View onCreateActionView() {
        return new ImageButton(getContext());
    }
}
