/*
 * Shared by both search presenters: bind wires one search routine to two triggers, and keyword
 * wraps a plain word into the model object that every search path passes on.
 */
package com.evritec.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evritec.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search box of both search tabs: the search button and the keyboard's search action search the
 * typed keyword; an empty keyword is refused with a message.
 */
class SearchBoxHelper {
    interface Searcher {
        void searchKeyword(Goods_Search_Hot_New keyword);
    }

    /**
     * Builds the object from a bare word: name and describe both get the word and act is 1; the
     * shown presenters read only the name.
     */
    static Goods_Search_Hot_New keyword(String word) {
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        keyword.setAct(1);
        keyword.setName(word);
        keyword.setDescribe(word);
        return keyword;
    }

    static void bind(final EditText editText, View searchButton, final Searcher searcher) {
        // One routine serves both triggers, so the trim and the empty check stay identical; a box
        // holding only spaces trims to "" and only shows the message.
        final Runnable search = new Runnable() {
            @Override
            public void run() {
                String word = editText.getText().toString().trim();
                if (word.isEmpty()) {
                    Toast.makeText(editText.getContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    searcher.searchKeyword(keyword(word));
                }
            }
        };
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.run();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true claims only the search action; any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search.run();
                    return true;
                }
                return false;
            }
        });
    }
}
