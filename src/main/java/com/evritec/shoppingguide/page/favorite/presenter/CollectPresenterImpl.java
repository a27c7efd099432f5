/*
 * Runs the favourites page. loadData checks login, fetches the user's favourites and installs a
 * fresh GoodsListAdapter. Manage mode then lets the user check items, toggle all items or only the
 * expired ones, and delete the checked ones, after which the list is fetched again. The adapter is
 * the shared state: its goods list and checked-id set feed the counters, the checkboxes and the
 * delete request. init must run before loadData, because a successful load moves the float button
 * that init creates.
 */
package com.evritec.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.NormGoodsBean;
import com.evritec.shoppingguide.page.favorite.CollectFragmentView;
import com.evritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.evritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.evritec.shoppingguide.util.LoadResultUtil;
import com.evritec.shoppingguide.util.common.LoginUtil;
import com.evritec.shoppingguide.util.recycler.FloatButtonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏页面：登录用户的收藏商品，管理模式下可全选、选择失效商品并删除
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectFragmentView view;
    /**
     * Null until the first successful load; each load replaces it with a new one.
     */
    private GoodsListAdapter adapter;
    /**
     * Kept false whenever adapter is null; see setManageMode.
     */
    private boolean manageMode;
    private FloatButtonHelper floatButtonHelper;

    public CollectPresenterImpl(CollectFragmentView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getCurrentActivity();
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity()));
        // The float button is not inside the list, so it is found from the swipe layout's parent.
        View page = (View) view.getSwipeToLoadLayout().getParent();
        floatButtonHelper = new FloatButtonHelper(view.getRecyclerGoodsList(), page.findViewById(R.id.relative_float_btn));
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload path uses 70002, the code for which loadData shows the loading layout
                // first.
                loadData(70002);
            }
        });
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load, manageMode stays false, so the title stays 管理.
                setManageMode(!manageMode);
            }
        });
        view.getLinearAllCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false checks all items; true checks only the expired ones.
                select(false);
            }
        });
        view.getLinearInvalidCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        boolean loggedIn = LoginUtil.isLoggedIn(activity());
        // Logged-out users see only the login prompt, with the list and the manage button hidden.
        view.getLinearNotLogin().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getSwipeToLoadLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getLinearCollectManage().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Leaving manage mode hides the select bar if the user logged out while managing.
            setManageMode(false);
            return;
        }
        if (requestCode == 70002) {
            view.getTvLoadingMessage().setText("正在加载收藏...");
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        ApiClient.get(activity(), "user/favorites", new TypeToken<List<NormGoodsBean>>() {
        }.getType(), new ApiClient.Callback<List<NormGoodsBean>>() {
            @Override
            public void onSuccess(List<NormGoodsBean> goods) {
                // A late answer is ignored once the view no longer returns its list.
                if (view.getRecyclerGoodsList() == null) {
                    return;
                }
                adapter = new GoodsListAdapter(activity(), goods);
                // Checkbox taps inside the adapter refresh the counters here.
                adapter.setOnCheckedChangeListener(new Runnable() {
                    @Override
                    public void run() {
                        updateCounts();
                    }
                });
                view.getRecyclerGoodsList().setAdapter(adapter);
                // A new list starts outside manage mode, which also recomputes the counts and the
                // expired-items bar.
                setManageMode(false);
                // An empty list passes a message; a non-empty one passes null.
                showResult(goods.isEmpty() ? "还没有收藏的商品" : null);
                floatButtonHelper.setPosition(1);
            }

            @Override
            public void onFailure(String message) {
                if (view.getRecyclerGoodsList() != null) {
                    showResult(activity().getString(R.string.error_reminder));
                }
            }
        }, "uid", LoginUtil.getUserId(activity()));
    }

    private void showResult(String message) {
        LoadResultUtil.show(view.getLinearLoading(), view.getSwipeToLoadLayout(), view.getLinearErrorReload(), message);
    }

    private void setManageMode(boolean manage) {
        // Manage mode can only turn on once an adapter exists; e.g. tapping 管理 before the first
        // load leaves it off.
        manageMode = manage && adapter != null;
        view.getTvCollectManage().setText(manageMode ? "完成" : "管理");
        view.getLinearAllBase().setVisibility(manageMode ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setManageMode(manageMode);
            // The expired-items bar shows only when at least one item has invalid == 1.
            boolean anyInvalid = false;
            for (NormGoodsBean goods : adapter.getGoodsList()) {
                anyInvalid |= goods.getInvalid() == 1;
            }
            view.getLinearInvalidBase().setVisibility(anyInvalid ? View.VISIBLE : View.GONE);
        }
        updateCounts();
    }

    /**
     * Checks all items, or only the invalid ones; when exactly those are checked already, unchecks
     * them.
     */
    private void select(boolean invalidOnly) {
        Set<String> targets = new HashSet<>();
        for (NormGoodsBean goods : adapter.getGoodsList()) {
            if (!invalidOnly || goods.getInvalid() == 1) {
                targets.add(goods.getId());
            }
        }
        Set<String> checked = adapter.getCheckedIds();
        // This uses set equality; e.g. with A and expired B and only B checked, select(true)
        // clears the set, while select(false) checks A and B.
        boolean same = checked.equals(targets);
        checked.clear();
        if (!same) {
            checked.addAll(targets);
        }
        // Redraws every row so its checkbox matches the changed set.
        adapter.notifyDataSetChanged();
        updateCounts();
    }

    /**
     * Recounts from scratch on each call; e.g. 3 items, 1 of them expired, all checked shows 3 and
     * 1 with both boxes ticked.
     */
    private void updateCounts() {
        int checkedCount = 0;
        int checkedInvalid = 0;
        int invalid = 0;
        int total = adapter == null ? 0 : adapter.getGoodsList().size();
        if (adapter != null) {
            for (NormGoodsBean goods : adapter.getGoodsList()) {
                boolean checked = adapter.getCheckedIds().contains(goods.getId());
                checkedCount += checked ? 1 : 0;
                invalid += goods.getInvalid() == 1 ? 1 : 0;
                checkedInvalid += checked && goods.getInvalid() == 1 ? 1 : 0;
            }
        }
        view.getTvCollectAllNum().setText(String.valueOf(checkedCount));
        view.getTvCollectInvalidNum().setText(String.valueOf(checkedInvalid));
        // The total > 0 test keeps the box clear for an empty list, where 0 == 0 would otherwise
        // tick it.
        view.getCheckboxCollectAll().setChecked(total > 0 && checkedCount == total);
        view.getCheckboxCollectInvalid().setChecked(invalid > 0 && checkedInvalid == invalid);
    }

    private void delete() {
        // Nothing is sent without a selection; a toast is shown instead.
        if (adapter == null || adapter.getCheckedIds().isEmpty()) {
            Toast.makeText(activity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked ids go as one comma-joined value, e.g. ids=12,15, together with the uid.
        ApiClient.post(activity(), "user/favorites/delete", Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Reloads with 70001, which skips the loading layout, so the list refreshes in
                // place.
                loadData(70001);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity(), message, Toast.LENGTH_SHORT).show();
            }
        }, "uid", LoginUtil.getUserId(activity()), "ids", TextUtils.join(",", adapter.getCheckedIds()));
    }
}
