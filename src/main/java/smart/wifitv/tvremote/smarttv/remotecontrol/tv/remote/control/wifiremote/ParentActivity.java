/*
 * Hosts one fragment at a time under a title bar with a back button, and opens on the brand list.
 * That first fragment receives the isFromMain and isAdmob flags copied from the launching intent.
 * setFragment swaps fragments in the container and records the latest one in currentFragment.
 * onBackPressed reads that record to choose between closing the activity and popping the back
 * stack.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class ParentActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartRemoteBrandFragment smartRemoteBrandFragment = new SmartRemoteBrandFragment();
        Bundle bundle = new Bundle();
        // A missing isFromMain extra becomes false, while a missing isAdmob extra on the next line
        // becomes true.
        bundle.putBoolean("isFromMain", getIntent().getBooleanExtra("isFromMain", false));
        bundle.putBoolean("isAdmob", getIntent().getBooleanExtra("isAdmob", true));
        smartRemoteBrandFragment.setArguments(bundle);
        setFragment(smartRemoteBrandFragment);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Written only by setFragment, so onBackPressed relies on onCreate having already called it.
     */
    Fragment currentFragment;

    public void setFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // Every replace, including the first one, goes on the back stack. Popping that first entry
        // would undo the replace and leave the container empty.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The classes are compared exactly, so a subclass of SmartRemoteBrandFragment takes the
        // else branch.
        if (currentFragment.getClass() == SmartRemoteBrandFragment.class)
            finish();
        else {
            super.onBackPressed();
        }
    }
}
