/*
 * Turns a pages answer into article records and keeps them as the only stored articles, then looks
 * them up by gym or by id. saveAllArticlesData parses everything first and writes afterwards in
 * one transaction, so the delete and the insert land together. The getters open the default Realm
 * for each query.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the article pages last asked for by their page ids ({"pages":[{id, title, content,
 * gym_id, start_date}]}).
 *
 * @category RealmDAO
 */
public class RealmArticlesDao {

    /**
     * A field missing from a page falls back to optInt's 0 or optString's empty text, so a page
     * with no id is stored with id 0.
     */
    public void saveAllArticlesData(String articleData) {
        List<RealmArticles> articles = new ArrayList<>();
        try {
            JSONArray pages = new JSONObject(articleData).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                RealmArticles article = new RealmArticles();
                article.setId(page.optInt("id"));
                article.setGymId(page.optString("gym_id"));
                article.setTitle(page.optString("title"));
                article.setContent(page.optString("content"));
                article.setStartDate(page.optString("start_date"));
                articles.add(article);
            }
        } catch (JSONException e) {
            // A malformed answer is only recorded: the pages parsed before the error are still
            // saved, and with none parsed the transaction below just empties the store.
            FirebaseController.recordException(e);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Every article is deleted before the insert, so the answer becomes the complete
                // set rather than being merged with earlier pages.
                r.delete(RealmArticles.class);
                r.insert(articles);
            });
        }
    }

    public ArrayList<RealmArticles> getAllArticles(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmArticles.class).equalTo("gymId", gymId).findAll();
        }
    }

    public RealmArticles getArticleData(int id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(RealmArticles.class).equalTo("id", id).findFirst();
        }
    }
}
