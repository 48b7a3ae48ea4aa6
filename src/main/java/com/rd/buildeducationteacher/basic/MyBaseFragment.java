/*
 * Base fragment that inflates a layout, wires an optional in-layout loading view, styles the
 * status bar through ImmersionBar, and shows toasts and a progress dialog for its subclasses. The
 * host activity is captured in onAttach and must implement UIInterface, which receives every
 * toast. Logic objects added with registLogic stay in logicHelper until onDestroy unregisters them
 * all and closes any open dialog. Child fragments shown through showTargetFragment are tracked in
 * fragmentList, so each switch hides every tracked child before showing the target in the
 * container given by getFragmentLayoutId.
 */
package com.rd.buildeducationteacher.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.baseline.framework.logic.EventLogic;
import com.android.baseline.framework.ui.activity.annotations.ViewUtils;
import com.android.baseline.framework.ui.activity.base.UIInterface;
import com.android.baseline.framework.ui.activity.base.helper.LogicHelper;
import com.android.baseline.framework.ui.view.LoadingView;
import com.android.baseline.widget.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.rd.buildeducationteacher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyBaseFragment extends Fragment {

    protected View mView;

    protected WeakReference<Activity> activityWeakReference;

    /**
     * Holds every logic added through registLogic; onDestroy calls unregistAll on it.
     */
    public LogicHelper logicHelper = new LogicHelper();

    protected ImmersionBar mImmersionBar;
    private LoadingView mLoadingView;
    private UIInterface uiInterface;
    /**
     * Shared by showProgress and showFragmentProgress, so either hide method closes a dialog
     * opened by either show method; it is null whenever no dialog is open.
     */
    LoadingDialog loadingDialog;
    /**
     * Starts true and is changed only by onResume (false) and onPause (true), so it reads true
     * before the first resume and after any pause.
     */
    protected boolean isPaused = true;
    /**
     * Child fragments added through showTargetFragment or addFragments; hideFragment hides each
     * non-null entry.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 加载布局并注入View
     */
    protected View inflate(LayoutInflater inflater, ViewGroup container, int id, Fragment fragment) {
        // attachToRoot is false because the fragment hands the view back to the framework, which
        // attaches it to the container itself. afterSetContentView runs after injection, so mView
        // is already set when the loading view is looked up.
        mView = inflater.inflate(id, container, false);
        ViewUtils.inject(fragment, mView);
        afterSetContentView(mView);
        return mView;
    }

    protected <T extends EventLogic> T registLogic(EventLogic logic) {
        // Keeping the logic in logicHelper lets onDestroy release it with the others.
        return logicHelper.registLogic(logic);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing true gives dark status-bar text without a bar color; onHiddenChanged later
        // switches to the colored variant.
        setImmersionBarEnabled(true);
    }

    /**
     * 初始化
     */
    protected void afterSetContentView(View view) {
        //获取LoadingView
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        // A layout without a view with id loading_view leaves mLoadingView null; the onLoading,
        // onFailure and onSuccess helpers all call into it, so they rely on such a layout.
        if (mLoadingView != null) {
            mLoadingView.register(this);
        }
    }

    protected void setImmersionBarEnabled(boolean isEnabled) {
        // A new ImmersionBar bound to the current host activity is built on every call.
        mImmersionBar = ImmersionBar.with(getActivity());
        if (isEnabled) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            // The false branch also paints the bar with the primary color and turns on keyboard
            // handling.
            mImmersionBar.statusBarColor(R.color.primary).statusBarDarkFont(true).keyboardEnable(true).init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a hidden fragment is shown again; the null check limits this to fragments
        // whose bar was already set up in onViewCreated.
        if (!hidden) {
            //显示
            if (mImmersionBar != null) {
                setImmersionBarEnabled(false);
            }
        }
    }

    protected void onLoading() {
        // Each no-argument or id overload resolves a string resource and ends in one of the two
        // String overloads, which pass the message and a tag (null when absent) to mLoadingView.
        onLoading(R.string.app_name);
    }

    protected void onLoading(Object tag) {
        onLoading(R.string.app_name, tag);
    }

    protected void onLoading(int id) {
        onLoading(getResources().getString(id));
    }

    public void onLoading(int id, Object tag) {
        onLoading(getResources().getString(id), tag);
    }

    protected void onLoading(String msg) {
        mLoadingView.onLoading(msg, null);
    }

    public void onLoading(String msg, Object tag) {
        mLoadingView.onLoading(msg, tag);
    }

    protected void onFailure() {
        onFailure(R.string.loading_failure);
    }

    protected void onFailure(int id) {
        onFailure(getResources().getString(id));
    }

    protected void onFailure(String msg) {
        mLoadingView.onFailure(msg);
    }

    protected void onSuccess() {
        mLoadingView.onSuccess();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The weak reference lets getMyActivity return null instead of keeping a destroyed
        // activity alive.
        this.activityWeakReference = new WeakReference<>((Activity) context);
        if (context instanceof UIInterface) {
            uiInterface = (UIInterface) context;
        } else {
            // Failing at attach time ensures uiInterface is set before showToast can use it.
            throw new RuntimeException("Activity must implements Interface 'UIInterface'.");
        }
    }

    protected void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    public void showToast(String msg) {
        // Messages are dropped while the fragment is hidden, detached or not yet added, because
        // isVisible is false then.
        if (!isVisible()) {
            return;
        }
        uiInterface.showToast(msg);
    }

    public void showProgress(String text) {
        showProgress(text, true);
    }

    public void showProgress(String text, boolean cancelable) {
        // The dialog is built once and reused until a hide method clears it; repeated calls only
        // update its text and cancelability.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity()).builder();
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.updateText(text);
        loadingDialog.showDialog();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next show build a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * 请在销毁时，立即释放所有的Logic
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logics are released first, then any dialog still showing is closed so it does not
        // outlive the fragment.
        logicHelper.unregistAll();
        hideProgress();
    }

    protected Activity getMyActivity() {
        // Returns null once the activity has been garbage collected.
        return activityWeakReference.get();
    }

    protected void addFragments(Fragment fragment){
        fragmentList.add(fragment);
    }

    protected Fragment showTargetFragment(Fragment targetFragment, Class clazz) {
        return showTargetFragment(targetFragment, clazz,null,false);
    }
    protected Fragment showTargetFragment(Fragment targetFragment, Class clazz, Bundle bundle, boolean isReplace) {
        // Every tracked child is hidden in the same transaction before the target is shown, so
        // after commit the target is the only visible tracked fragment. Example: list [A, B] with
        // target B passed in: the transaction hides A and B, then shows B.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragment(ft);
        if (targetFragment == null) {
            try {
                // A null target is created through the class's no-argument constructor; passing
                // the returned instance back on later calls shows it again instead of creating
                // another.
                targetFragment = (Fragment) clazz.newInstance();
                targetFragment.setArguments(bundle);
                if (isReplace) {
                    // Replace removes whatever sits in the container; add keeps the other
                    // children, hidden, with their state.
                    ft.replace(getFragmentLayoutId(), targetFragment);
                } else {
                    ft.add(getFragmentLayoutId(), targetFragment).show(targetFragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragmentList.add(targetFragment);
        } else {
            // An existing target receives the bundle, which may be null, in place of its previous
            // arguments.
            targetFragment.setArguments(bundle);
            ft.show(targetFragment);
        }
        ft.commit();
        return targetFragment;
    }

    protected void hideFragment(FragmentTransaction ft) {
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
        }
    }

    protected void clearFragment(){
        // Removes every fragment held by the child manager, each in its own transaction, then
        // issues removals for the tracked entries; fragmentList itself is not emptied.
        if(getChildFragmentManager().getFragments()!=null&&getChildFragmentManager().getFragments().size()>0){
            for (Fragment fragment :getChildFragmentManager().getFragments()) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
        if (fragmentList != null && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }
    }
    private InputMethodManager inputMethodManager;
    public void hideSoftKeyBoard(){
        if (inputMethodManager == null) {
            // Looked up once, then cached for later calls.
            inputMethodManager = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
        }
        // Using the decor view's token hides the keyboard for the whole window rather than for one
        // focused view.
        inputMethodManager.hideSoftInputFromWindow (getActivity ().getWindow ().getDecorView ().getWindowToken (), 0);
    }
    public void showFragmentProgress(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity()).builder();
        }
        // Same as showProgress except the dialog can never be cancelled by the user.
        loadingDialog.setCancelable(false);
        loadingDialog.updateText(text);
        loadingDialog.showDialog();
    }
    public void hideFragmentProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Container view id used by showTargetFragment; this class returns 0.
     */
    protected int getFragmentLayoutId(){return 0;}
}
