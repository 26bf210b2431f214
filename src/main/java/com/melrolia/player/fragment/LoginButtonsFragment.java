/*
 * Shows the email and Facebook login buttons and forwards each click to the listener the host
 * sets, doing nothing while no listener is set. The root LinearLayout is exposed through
 * getLinearLayout and setAlpha so the host can fade the buttons, and those calls only work after
 * onCreateView has assigned it.
 */
package com.melrolia.player.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrolia.player.R;
import com.melrolia.player.view.MelroliaButton;

public class LoginButtonsFragment extends Fragment
{
    private MelroliaButton loginWithEmail;
    private MelroliaButton loginWithFacebook;
    /**
     * Null until setLoginButtonsFragmentListener is called; clicks made before then are lost.
     */
    private LoginButtonsFragmentListener listener = null;
    private LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.login_buttons_fragment,container,false);
        // Kept so the host can read or change its alpha after the view exists.
        linearLayout = (LinearLayout) view.findViewById(R.id.login_buttons_fragment_linear_layout);

        loginWithEmail    = (MelroliaButton)view.findViewById(R.id.login_with_email_button);
        loginWithFacebook = (MelroliaButton)view.findViewById(R.id.login_with_facebook_button);

        loginWithEmail.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The listener is read at click time, so setting it after the view is
                        // created still takes effect.
                        if ( listener!=null )
                            listener.onLoginWithEmailClick();
                    }
                });

        loginWithFacebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ( listener!=null )
                    listener.onLoginWithFacebookClick();
            }
        });

        return view;
    }

    public void setLoginButtonsFragmentListener(LoginButtonsFragmentListener listener)
    {
        this.listener = listener;
    }

    public LinearLayout getLinearLayout()
    {
        return this.linearLayout;
    }

    /**
     * Fails with a NullPointerException if called before onCreateView, because linearLayout is
     * still null.
     */
    public void setAlpha(float alpha)
    {
        linearLayout.setAlpha(alpha);
    }

    // Interfaces

    public interface LoginButtonsFragmentListener
    {
        public void onLoginWithEmailClick();
        public void onLoginWithFacebookClick();
    }
}
