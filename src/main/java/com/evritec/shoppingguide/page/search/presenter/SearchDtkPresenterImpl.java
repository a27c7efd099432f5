/*
 * Runs the in-site search tab. loadData fetches hot words and categories into tag groups and draws
 * the saved history, while initViews wires the search box, history clearing, the suggestion list
 * and the live suggestion requests. Every search path (box, tag or suggestion) ends in
 * searchKeyword, which records the word in a JSON list kept in the "search" preferences, redraws
 * the history and opens the results tagged "dtk". showTags builds each tag group and routes its
 * taps back to searchKeyword.
 */
package com.evritec.shoppingguide.page.search.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1150767.R;
import com.evritec.shoppingguide.data.api.ApiClient;
import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.evritec.shoppingguide.model.db.Today_Classify;
import com.evritec.shoppingguide.page.search.DtkSearchView;
import com.evritec.shoppingguide.page.search.SearchActivity;
import com.evritec.shoppingguide.page.search.SearchResultActivity;
import com.evritec.shoppingguide.util.common.SizeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内搜索：热搜词、分类、搜索历史与联想词
 */
public class SearchDtkPresenterImpl implements SearchDtkPresenter, SearchBoxHelper.Searcher {
    /**
     * Most recent words kept; older ones drop off when the list is saved.
     */
    private static final int HISTORY_SIZE = 10;
    private final DtkSearchView view;

    public SearchDtkPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The two requests are independent: either may finish first, and each touches only its own
        // group.
        ApiClient.get(view.getActivityContext(), "search/hot", new TypeToken<List<Goods_Search_Hot_New>>() {
        }.getType(), new ApiClient.Callback<List<Goods_Search_Hot_New>>() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : words) {
                    names.add(word.getName());
                }
                showTags(view.getHotListView(), view.getHotFlowLayout(), names);
            }

            @Override
            public void onFailure(String message) {
                // A failed request hides the whole hot group rather than leaving it empty.
                view.getHotListView().setVisibility(View.GONE);
            }
        });
        ApiClient.get(view.getActivityContext(), "home/categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> categories) {
                List<String> names = new ArrayList<>();
                for (Today_Classify category : categories) {
                    // Categories with cid 0 are skipped, so they never become tags.
                    if (category.getCid() != 0) {
                        names.add(category.getName());
                    }
                }
                showTags(view.getCategoryListView(), view.getCategoryFlowLayout(), names);
            }

            @Override
            public void onFailure(String message) {
                view.getCategoryListView().setVisibility(View.GONE);
            }
        });
        // Draws the saved history at once, without waiting for either request.
        onResume();
    }

    @Override
    public void initViews() {
        String keyword = view.getIntent().getStringExtra(SearchActivity.EXTRA_KEYWORD);
        // A keyword passed in the intent fills the box with the cursor at its end; this runs
        // before the text watcher below is added, so the prefill does not fire a suggestion
        // request.
        if (keyword != null) {
            view.getSearchEditText().setText(keyword);
            view.getSearchEditText().setSelection(keyword.length());
        }
        SearchBoxHelper.bind(view.getSearchEditText(), view.getRightIconView(), this);
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the key makes getHistory fall back to "[]", so the redraw hides the
                // history group.
                preferences().edit().remove("history").apply();
                onResume();
            }
        });
        view.getSearchWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Suggestion rows hold plain strings from the ArrayAdapter, so the item is wrapped
                // into a keyword before searching.
                searchKeyword(SearchBoxHelper.keyword((String) parent.getItemAtPosition(position)));
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loadSuggestions(s.toString().trim());
            }
        });
    }

    private void loadSuggestions(final String word) {
        // Empty text hides the list without sending a request.
        if (word.isEmpty()) {
            view.getSearchWordLayout().setVisibility(View.GONE);
            return;
        }
        // The word is sent under the name "keyword", given after the callback.
        ApiClient.get(view.getActivityContext(), "search/suggest", new TypeToken<List<String>>() {
        }.getType(), new ApiClient.Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> words) {
                // A reply for a word the box no longer holds is dropped: after typing "a" and then
                // "ab", a late reply for "a" is ignored.
                if (!word.equals(view.getSearchEditText().getText().toString().trim())) {
                    return;
                }
                view.getSearchWordListView().setAdapter(new ArrayAdapter<>(view.getActivityContext(),
                        android.R.layout.simple_list_item_1, words));
                // An empty suggestion list hides the layout instead of showing a blank one.
                view.getSearchWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
                view.getSearchWordLayout().setVisibility(View.GONE);
            }
        }, "keyword", word);
    }

    @Override
    public void onResume() {
        // Re-reads the saved history on every call; an empty history hides its group.
        showTags(view.getHistoryListView(), view.getHistoryFlowLayout(), getHistory());
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        List<String> history = getHistory();
        // Moves the word to the front: with history [a, b, c], searching b gives [b, a, c] with no
        // duplicate.
        history.remove(keyword.getName());
        history.add(0, keyword.getName());
        // Only the first HISTORY_SIZE entries are written, so an 11th distinct word pushes out the
        // oldest. apply updates the in-memory preferences at once, so onResume below already reads
        // the new list.
        preferences().edit().putString("history", new Gson().toJson(history.subList(0, Math.min(HISTORY_SIZE, history.size())))).apply();
        // Hides any open suggestions before leaving for the results.
        view.getSearchWordLayout().setVisibility(View.GONE);
        onResume();
        SearchResultActivity.open(view.getActivityContext(), keyword.getName(), "dtk");
    }

    private SharedPreferences preferences() {
        // One private preferences file, "search", opened through the activity's context; the list
        // is stored under the key "history".
        return view.getActivityContext().getSharedPreferences("search", Context.MODE_PRIVATE);
    }

    private List<String> getHistory() {
        // Gson builds a new ArrayList on each call, so callers may edit it before saving.
        return new Gson().fromJson(preferences().getString("history", "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Shows the words as tags in their group, tapping one searches it; an empty group hides.
     */
    private void showTags(View group, TagFlowLayout flowLayout, final List<String> words) {
        group.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                TextView tag = new TextView(parent.getContext());
                tag.setText(word);
                tag.setPadding(SizeUtil.dpToPx(12), SizeUtil.dpToPx(6), SizeUtil.dpToPx(12), SizeUtil.dpToPx(6));
                tag.setBackgroundResource(R.color.color_background);
                return tag;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, TagFlowLayout parent) {
                // The position indexes the same words list the adapter was given, so the text of
                // the tapped tag is searched.
                searchKeyword(SearchBoxHelper.keyword(words.get(position)));
                return true;
            }
        });
    }
}
