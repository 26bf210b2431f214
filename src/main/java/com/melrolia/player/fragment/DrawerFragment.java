/*
 * Builds the navigation drawer: a header showing the signed-in user's name and picture, and a list
 * of menu rows taken from the DrawerItem enum. onCreateView inflates the layout and wires the
 * header and list clicks, and onResume fills the header through updateUserInfo. It loads the user
 * via the host BaseActivity's rest client, then the picture via BitmapFetcher. Header and list
 * clicks both go through setSelectedDrawerItem, which updates the checked row and the remembered
 * selection. They also forward the item to the OnSelectDrawerItemListener the host sets. List
 * positions map directly onto DrawerItem.values() indexes.
 */
package com.melrolia.player.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.User;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.common.net.fetch.ResponseHandler;
import com.melrolia.common.util.Executor;
import com.melrolia.player.R;
import com.melrolia.player.activity.BaseActivity;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.player.view.MelroliaImageView;
import com.melrolia.player.view.MelroliaTextView;

public class DrawerFragment extends Fragment
{

    // Members

    private OnSelectDrawerItemListener listener = null;
    private ListView drawerList;
    private MelroliaTextView titleText;
    private MelroliaImageView profileImage;
    private FrameLayout frameLayout;
    private BitmapFetcher mBitmapFetcher;
    /**
     * Shared by mBitmapFetcher, which is built with it in the constructor.
     */
    private Executor mExecutor = new HandlerExecutor();

    /**
     * Only changed by setSelectedDrawerItem; null until the first call.
     */
    private DrawerItem selectedDrawerItem;

    // Constructor

    public DrawerFragment()
    {
        mBitmapFetcher = new BitmapFetcher(mExecutor);
    }

    // Main life cycle methods

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, but updateUserInfo skips the request once the title holds a name.
        updateUserInfo();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);

        drawerList = (ListView)view.findViewById(R.id.burger_list);
        titleText = (MelroliaTextView)view.findViewById(R.id.burger_header_title);
        profileImage = (MelroliaImageView)view.findViewById(R.id.burger_profile_image);
        frameLayout = (FrameLayout)view.findViewById(R.id.burger_header);
        // A header tap acts as selecting PROFILE, which has no row of its own in the list.
        frameLayout.setOnClickListener(headerClickListener);
        drawerList.setAdapter(new DrawerArrayAdapter(getActivity()));
        drawerList.setOnItemClickListener(drawerListItemClickListener);

        return view;
    }

    /**
     * Needs onCreateView to have run, since titleText is dereferenced; skipped while the fragment
     * is detached and getActivity() is null.
     */
    private void updateUserInfo()
    {
        if ( getActivity()!=null )
        {
            MelroliaRestClient restclient = ((BaseActivity)getActivity()).getMelroliaRestClient();
            // An empty title is the only trigger, so a failed request leaves it empty and the next
            // onResume retries.
            if ( titleText.getText()==null || titleText.getText().toString().equals("") )
                restclient.getMeInfo(new MelroliaRestClient.TokenResponseListener<User>()
                {
                    @Override
                    public void onSuccess(User user)
                    {
                        titleText.setText(user.getName());
                        // Asks the user's pictures for the variant keyed "medium_mobile" and then
                        // fetches that URL asynchronously.
                        String url = user.getPictures().getURL("medium_mobile");
                        mBitmapFetcher.requestAsync(url, new ResponseHandler<Bitmap>() {

                            @Override
                            public void onReceived(Bitmap image) {

                                profileImage.setImageBitmap(image);
                            }

                            // Image errors are ignored, so the profile image keeps whatever it
                            // showed before.
                            @Override
                            public void onError(Exception error) {
                            }
                        });
                    }

                    // Failures are dropped silently; the header stays blank until a later resume
                    // succeeds.
                    @Override
                    public void onFailure(JsonObject jsonObject)
                    {
                    }
                });
        }
    }

    // Interface

    public enum DrawerItem
    {
        /**
         * Each entry holds a path, a string resource for its title and a drawable for its icon;
         * declaration order is the row order in the list.
         */
        FEED("/", R.string.btn_feed, R.drawable.icon_feed),
        FAVORITES("/favorites/", R.string.btn_favorites, R.drawable.icon_favorites),
        LISTEN_LATER("/listen-later/", R.string.btn_listenlater, R.drawable.icon_listen_later),
        TRENDING("/trending/", R.string.btn_trending, R.drawable.icon_trending),
        DISCOVER("/discover/", R.string.btn_discover, R.drawable.icon_discover),
        NOTIFICATIONS("/notifications/", R.string.btn_notifications, R.drawable.icon_notifications),
        SETTINGS("/settings/", R.string.btn_settings, R.drawable.icon_settings),
        /**
         * Empty path: this entry is handled by the listener rather than mapped to a route.
         */
        LOG_OUT("", R.string.btn_log_out, R.drawable.icon_logout),
        /**
         * Declared last and hidden, so the visible entries occupy indexes 0 to 7 and the adapter
         * can index values() by position.
         */
        PROFILE("/me/", R.string.btn_me, R.drawable.icon_user, false);

        private boolean visibleInDrawerListView = true;
        private String path;
        private int title;
        private int icon;
        /**
         * Filled once by the static block; with one hidden entry among nine it ends up as 8.
         */
        public static int visibleItemsCount=0;

        static {
            // Enum static blocks run after every constant is constructed, so each
            // visibleInDrawerListView value is already set here.
            for (DrawerItem item : DrawerItem.values()) {
                if (item.isVisibleInDrawerListView())
                    DrawerItem.visibleItemsCount ++;
            }
        }

        DrawerItem(String path, int title, int icon)
        {
            this.path = path;
            this.title = title;
            this.icon = icon;
        }

        /**
         * Chains to the three-argument constructor, then overrides the default visibility of true.
         */
        DrawerItem(String path, int title, int icon, boolean visibleInDrawerListView)
        {
            this(path, title, icon);
            this.visibleInDrawerListView = visibleInDrawerListView;
        }

        public String getPath()
        {
            return this.path;
        }

        public int getTitle()
        {
            return this.title;
        }

        public int getIcon()
        {
            return this.icon;
        }

        public boolean isVisibleInDrawerListView()
        {
            return this.visibleInDrawerListView;
        }
    }

    public interface OnSelectDrawerItemListener
    {
        void drawerItemTapped(DrawerItem item);
    }

    public void setOnSelectDrawerItemListener(OnSelectDrawerItemListener listener)
    {
        this.listener = listener;
    }

    /**
     * Checks the row whose index equals the item's ordinal and unchecks every other one, then
     * stores the item.
     */
    public void setSelectedDrawerItem(DrawerItem item)
    {
        // Loops over all nine values, one more than the list's row count, because PROFILE's
        // ordinal lies past the visible rows.
        for (int x=0; x<DrawerItem.values().length; x++)
            if (DrawerItem.values()[x].equals(item))
                drawerList.setItemChecked(x, true);
            else
                drawerList.setItemChecked(x, false);

        selectedDrawerItem = item;
    }

    public DrawerItem getSelectedDrawerItem()
    {
        return this.selectedDrawerItem;
    }

    // Helpers

    public static final String DRAWER_ITEM_KEY = "com.melrolia.player.DRAWER_ITEM";

    private View.OnClickListener headerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Notifies the listener before marking the selection, the reverse of the list click
            // order.
            if ( listener!=null ) listener.drawerItemTapped(DrawerItem.PROFILE);
            setSelectedDrawerItem(DrawerItem.PROFILE);
        }
    };

    private AdapterView.OnItemClickListener drawerListItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Relies on row position equalling the enum ordinal, which holds only while the
            // visible entries precede any hidden ones.
            setSelectedDrawerItem(DrawerItem.values()[position]);
            if ( listener!=null ) listener.drawerItemTapped(DrawerItem.values()[position]);
        }
    };

    /**
     * Drawer menu rows
     */
    public class DrawerArrayAdapter extends BaseAdapter
    {
        private final Context context;

        public DrawerArrayAdapter(Context context)
        {

            super();

            this.context = context;

        }

        @Override
        public int getCount()
        {

            // Eight rows, so PROFILE at index 8 is never rendered.
            return DrawerItem.visibleItemsCount;

        }

        @Override
        public Object getItem(int i)
        {

            return DrawerItem.values()[i];

        }

        @Override
        public long getItemId(int i)
        {

            // Every row reports id 0; callers must use position, not id, to tell rows apart.
            return 0;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            DrawerItemHolder holder = null;

            DrawerItem drawerItem = DrawerItem.values()[position];
            View row = convertView;

            // Reuses a recycled row when one is given; only fresh rows inflate the layout and load
            // the font.
            if (row == null)
            {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                row = inflater.inflate(R.layout.burger_list_item, parent, false);
                holder = new DrawerItemHolder();
                holder.imgIcon = (ImageView) row.findViewById(R.id.burger_list_item_icon);
                holder.txtTitle = (TextView) row.findViewById(R.id.burger_list_item_text);

                // Loads the semibold font from assets for each newly inflated row.
                Typeface openSansRegular = Typeface.createFromAsset(context.getAssets(),
                        "fonts/OpenSans-Semibold.ttf");
                holder.txtTitle.setTypeface(openSansRegular);

                // The holder stored as tag lets recycled rows skip the findViewById lookups.
                row.setTag(holder);
            }
            else
            {
                holder = (DrawerItemHolder) row.getTag();
            }

            // Rebinds text and icon on every call, because a recycled row may still show another
            // entry.
            holder.txtTitle.setText(DrawerFragment.this.getActivity().getResources().getString(drawerItem.getTitle()));
            holder.imgIcon.setImageResource(drawerItem.getIcon());

            return row;

        }

    }


    /**
     * Caches one row's icon and title views.
     */
    static class DrawerItemHolder
    {
        ImageView imgIcon;
        TextView txtTitle;
    }


}
