/*
 * Inflates a sign-up form with email, username and password fields. When its button is tapped, the
 * three entered strings go to the registered SignupFragmentListener. If no listener has been set,
 * the tap does nothing.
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

public class SignupFragment extends Fragment implements View.OnClickListener {
	
	/* Views */
	LinearLayout linearLayout;
	MelroliaEditText email;
	MelroliaEditText username;
	MelroliaEditText password;
	MelroliaButton signupButton;

	/**
	 * Set through setSignupFragmentListener; null until then, in which case taps are ignored.
	 */
	SignupFragmentListener signupFragmentListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.signup_fragment, container, false);
		
		this.linearLayout = (LinearLayout)view.findViewById(R.id.signup_fragment_linear_layout);

		/* Entries */
		this.email = (MelroliaEditText)view.findViewById(R.id.signup_fragment_email);
		this.username = (MelroliaEditText)view.findViewById(R.id.signup_fragment_username);
		this.password = (MelroliaEditText)view.findViewById(R.id.signup_fragment_password);
		
		/* Sign Up Button */
		this.signupButton = (MelroliaButton)view.findViewById(R.id.signup_fragment_button);
		this.signupButton.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onClick(View view) {
		if(this.signupFragmentListener != null) {
			// The field texts are passed on unchecked; an empty field arrives as an empty string.
			this.signupFragmentListener.onSignup(this.email.getText().toString(), this.username.getText().toString(), this.password.getText().toString());
		}
	}
	
	/**
	 * Null until onCreateView has run.
	 */
	public LinearLayout getLinearLayout() {
		return linearLayout;
	}
	
	public void setSignupFragmentListener(SignupFragmentListener signupFragmentListener) {
		this.signupFragmentListener = signupFragmentListener;
	}
	
	public static interface SignupFragmentListener {
		public void onSignup(String email, String username, String password);
	}
}
