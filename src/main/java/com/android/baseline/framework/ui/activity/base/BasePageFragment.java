package com.android.baseline.framework.ui.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.ToastCommom;
import com.android.baseline.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述: 懒加载的页面 Fragment — a pager page that loads its data only once it is shown.
 * Its view comes from setFragmentView, is bound by ButterKnife, then initView and setListener run.
 * isVisible follows the page's visibility in its pager; each time the page becomes visible (or
 * resumes while visible) lazyLoad runs, and the page decides there whether it still needs to load.
 * Pages that answer true to isRegisterEventBus hear EventBus while their view exists.
 */
public abstract class BasePageFragment extends Fragment {
    /** Whether the page is the one shown in its pager. */
    protected boolean isVisible;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setFragmentView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        setListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // pagers that resume only the shown page (no visibility hints) make the resumed page visible
        if (!isHidden() && getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        dismissProgress();
    }

    /** The page's view, inflated into container (not attached). */
    public abstract View setFragmentView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract void setListener();

    /** Runs when the page is shown; loads what the page still lacks. */
    protected abstract void lazyLoad();

    public boolean isRegisterEventBus() {
        return false;
    }

    public void showToast(String msg) {
        ToastCommom.createToastConfig().ToastShow(getActivity(), msg);
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity()).builder();
        }
        loadingDialog.updateText(getString(R.string.loading_text));
        loadingDialog.showDialog();
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
