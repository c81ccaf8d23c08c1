/*
 * Hosts the registration screen, which holds either the phone form or the email form, toggled by
 * changeFragment. The phone fragment is always added under the tag "phone". The email fragment is
 * added under "email" only the first time it is needed, and after that it is shown or hidden.
 * Activity results go to whichever fragment is current.
 */
package com.garlaza.garlaza.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

/**
 * 描述:注册
 */
public class RegisterActivity extends BackActivity {
    /**
     * mCurrentFragment always points at one of the other two, and the rest of the class relies on
     * that to decide what to hide and show.
     */
    private Fragment mRegisterByPhoneFragment, mRegisterByEmailFragment, mCurrentFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // After a re-creation the manager has restored the fragments; they are found by their tags.
        mRegisterByPhoneFragment = getSupportFragmentManager().findFragmentByTag("phone");
        mRegisterByEmailFragment = getSupportFragmentManager().findFragmentByTag("email");
        if (mRegisterByPhoneFragment == null) {
            // 默认是用手机号注册的
            mRegisterByPhoneFragment = new RegisterByPhoneFragment();
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragContainer, mRegisterByPhoneFragment, "phone")
                    .commit();
        }
        // A restored, visible email fragment is current. In every other case, including a first
        // start, the phone fragment is current.
        mCurrentFragment = mRegisterByEmailFragment != null && !mRegisterByEmailFragment.isHidden()
                ? mRegisterByEmailFragment : mRegisterByPhoneFragment;
    }

    /**
     * 切换Fragment
     */
    public void changeFragment() {
       // Switching from phone hides it, then creates the email fragment on the first switch or
       // shows the existing one. The email fragment is never removed, so its input survives
       // switching back and forth.
       if (mCurrentFragment == mRegisterByPhoneFragment) {
           getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commit();
           if (mRegisterByEmailFragment == null) {
               mRegisterByEmailFragment =  new RegisterByEmailFragment();
               mCurrentFragment = mRegisterByEmailFragment;
               getSupportFragmentManager().beginTransaction().
                       add(R.id.fragContainer, mCurrentFragment, "email").commit();
           } else {
               mCurrentFragment = mRegisterByEmailFragment;
               getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commit();
           }
       } else {
           // Switching back to phone only hides email and shows phone, because the phone fragment
           // is always present.
           getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commit();
           mCurrentFragment = mRegisterByPhoneFragment;
           getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commit();
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment != null) {
            // Only the visible fragment gets the result; a hidden one does not.
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
