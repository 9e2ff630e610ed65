/*
 * Hosts a client list and a visit list in one container and switches between them with a
 * two-button radio group, hiding one and showing the other instead of replacing views. createView
 * builds the two children, or looks them up after recreation, through the child fragment manager.
 * loadData then wires the listeners, shows the client list and adds the visit list hidden.
 * currentFragment records which child is visible, and switchFragment returns the new one so each
 * caller stores it. Both children are added under the tags in fragmentTags so they can be found by
 * tag later; the add text opens the new-client screen.
 */
package com.alveno.salesman.ui.client.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alveno.salesman.R;
import com.alveno.salesman.base.BaseFragment;
import com.alveno.salesman.ui.client.ClientFragment;
import com.alveno.salesman.ui.client.activity.AddNewClientActivity;
import com.alveno.salesman.utils.IntentUtils;

public class ClientAndVisitFragment extends BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    ClientFragment clientFragment;
    VisitFragment visitFragment;
    /**
     * The visible child. It is null until loadData's first switch, so on that call switchFragment
     * has nothing to hide.
     */
    BaseFragment currentFragment;

    @BindView(R.id.rg_main)
    RadioGroup mRadioGroup;

    @BindView(R.id.rb_client)
    RadioButton mClientButton;

    @BindView(R.id.rb_visit)
    RadioButton mVisitButton;

    @BindView(R.id.tv_add_new_client)
    TextView mAddNewClient;

    /**
     * The child manager, set in initFragments during createView. loadData and every switch use it,
     * so it must be set before they run.
     */
    FragmentManager fragmentManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_client_visit, container, false);
        initFragments(savedInstanceState);
        return rootView;
    }

    @Override
    protected void loadData() {
        mRadioGroup.setOnCheckedChangeListener(this);
        mClientButton.setOnClickListener(this);
        mVisitButton.setOnClickListener(this);
        mAddNewClient.setOnClickListener(this);

        // On the first switch currentFragment is null, so nothing is hidden and the client list is
        // shown, or added under tag "client" (index 0) if not yet present.
        currentFragment = switchFragment(R.id.ll_content, currentFragment, clientFragment, fragmentManager.beginTransaction(), 0);
        // The visit list is added once, hidden, under tag "visit". The isAdded guard keeps a
        // restored copy from being added a second time.
        if (!visitFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.ll_content, visitFragment, fragmentTags[1]).hide(visitFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Keeps both buttons' checked state and text colour in step with the choice, then switches
     * children. Index 0 or 1 selects the tag used if the target has not been added yet.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_client:
                mClientButton.setChecked(true);
                mVisitButton.setChecked(false);

                mClientButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                mVisitButton.setTextColor(getActivity().getResources().getColor(R.color.text_color));

                currentFragment = switchFragment(R.id.ll_content, currentFragment, clientFragment, fragmentManager.beginTransaction(), 0);
                break;
            case R.id.rb_visit:
                mClientButton.setChecked(false);
                mVisitButton.setChecked(true);

                mClientButton.setTextColor(getActivity().getResources().getColor(R.color.text_color));
                mVisitButton.setTextColor(getActivity().getResources().getColor(R.color.white));

                currentFragment = switchFragment(R.id.ll_content, currentFragment, visitFragment, fragmentManager.beginTransaction(), 1);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on either button runs the same path as a check change. If that child is already
        // current, switchFragment commits nothing, so repeated taps only re-apply the colours.
        switch (v.getId()) {
            case R.id.rb_client:
                onCheckedChanged(mRadioGroup,R.id.rb_client);
                break;
            case R.id.rb_visit:
                onCheckedChanged(mRadioGroup,R.id.rb_visit);
                break;
            case R.id.tv_add_new_client:
                openAddClient();
                break;
        }
    }

    private void openAddClient() {
        IntentUtils.startActivity(getContext(), AddNewClientActivity.class, 1);
    }

    String fragmentTags[] = {"client", "visit"};

    /**
     * Example: current is the client list and target is the visit list; the client list is hidden,
     * the visit list shown, and the commit made, returning the visit list. When current equals
     * target, the passed transaction is left uncommitted and target is returned unchanged.
     * commitAllowingStateLoss avoids an exception after state is saved, but such a change can be
     * lost on restore.
     */
    public BaseFragment switchFragment(int containerId, BaseFragment currentFragment, BaseFragment target, FragmentTransaction transaction, int index) {
        if (currentFragment != target) {
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment);
            }
            if (target.isAdded()) {
                transaction.show(target);
            } else {
                // The tag is what lets initFragments find this child again after recreation.
                transaction.add(containerId, target, fragmentTags[index]);
                transaction.hide(target);
                transaction.show(target);
            }
            transaction.commitAllowingStateLoss();
        }
        return target;
    }

    private void initFragments(Bundle savedInstanceState){
        // The lists live in this fragment's own container, so they belong to its child manager and
        // go with it. On recreation that manager has already restored both fragments under their
        // tags. They are looked up rather than created, so no second copy lands in the container.
        if (savedInstanceState == null) {
            fragmentManager = getChildFragmentManager();
            clientFragment = new ClientFragment();
            visitFragment = new VisitFragment();
        }else{
            fragmentManager = getChildFragmentManager();
            Log.i("BBBB","savedInstanceState 不为空");
            clientFragment = (ClientFragment) fragmentManager.findFragmentByTag(fragmentTags[0]);
            visitFragment = (VisitFragment) fragmentManager.findFragmentByTag(fragmentTags[1]);


            // Restored children keep their own hidden flags, so this leaves the client list
            // visible and the visit list hidden, matching the client list that loadData makes
            // current.
            getChildFragmentManager().beginTransaction()
                    .hide(clientFragment)
                    .show(clientFragment)
                    .hide(visitFragment)
                    .commit();
        }

    }

    /**
     * Each child is stored only if added, because putFragment requires a fragment held by this
     * manager. initFragments reads the children back by tag through findFragmentByTag, not from
     * these entries.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (clientFragment != null && clientFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, fragmentTags[0], clientFragment);
        }
        if (visitFragment != null && visitFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, fragmentTags[1], visitFragment);
        }

        super.onSaveInstanceState(outState);
    }
}
