/*
 * Collects a username and password and hands them to the LoginFragmentListener when the login
 * button is pressed. The fragment is itself the button's click handler. The root LinearLayout is
 * exposed so the host can fade the form, and it exists only after onCreateView.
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
import com.melrolia.player.view.MelroliaEditText;

public class LoginFragment extends Fragment implements View.OnClickListener
{
    private MelroliaButton loginButton = null;
    private MelroliaEditText username;
    private MelroliaEditText password;
    private LinearLayout linearLayout;

    private LoginFragmentListener loginFragmentListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.login_fragment,container,false);

        linearLayout = (LinearLayout) view.findViewById(R.id.login_fragment_linear_layout);

        loginButton = (MelroliaButton)view.findViewById(R.id.login_fragment_button);
        // The fragment handles the click itself through its View.OnClickListener implementation.
        loginButton.setOnClickListener(this);

        username = (MelroliaEditText) view.findViewById(R.id.login_fragment_username);
        password = (MelroliaEditText) view.findViewById(R.id.login_fragment_password) ;

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // Submits only when a listener is set and both fields are non-blank after trimming. The
        // listener receives the untrimmed text, so surrounding spaces are passed through as typed.
        if ( loginFragmentListener!=null &&
             !username.getText().toString().trim().equals("") &&
             !password.getText().toString().trim().equals("") )
            if ( loginFragmentListener != null )
                loginFragmentListener.onLogin(username.getText().toString(),password.getText().toString());
    }

    public interface LoginFragmentListener
    {
        public void onLogin(String username, String password);

    }

    public LinearLayout getLinearLayout()
    {
        return this.linearLayout;
    }

    /**
     * Requires onCreateView to have run, since linearLayout is assigned there.
     */
    public void setAlpha(float alpha)
    {
        linearLayout.setAlpha(alpha);
    }

    public void setLoginFragmentListener(LoginFragmentListener listener)
    {
        this.loginFragmentListener = listener;
    }
}
