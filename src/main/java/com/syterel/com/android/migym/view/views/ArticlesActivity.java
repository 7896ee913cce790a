/*
 * Lists the stored articles of a tile's page ids: onCreate shows at once what is stored, then asks
 * GetArticlesService to fetch the pages and rebuilds the list when it notifies. showArticles keeps
 * the articles list and the adapter's titles in the same order, so a tapped row's position picks
 * the same article, whose title, content and start date go to NewsDetailActivity. When no id gives
 * an article, the empty text is shown instead of rows.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.service.GetArticlesService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of an ARTICLES home tile: the pages named by its "ARTICLE_IDS_LIST" extra
 * ("page_id=1&page_id=2"), fetched from the API; a tap opens one in NewsDetailActivity.
 */
public class ArticlesActivity extends BaseSherlockActivity {

    /**
     * Intent extra key; its value is the ampersand-separated page list that showArticles parses.
     */
    public static final String ARTICLE_IDS_LIST = "ARTICLE_IDS_LIST";

    private final List<RealmArticles> articles = new ArrayList<>();
    private ListView articleList;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        setCenterAlignedTitle(getString(R.string.title_activity_articles));

        String pageIds = getIntent().getStringExtra(ARTICLE_IDS_LIST);
        // Shown before the fetch so stored articles appear without waiting; a null or empty extra
        // shows the empty text and starts no fetch.
        showArticles(pageIds);
        if (pageIds != null && !pageIds.isEmpty()) {
            GetArticlesService getArticlesService = new GetArticlesService(this);
            getArticlesService.addObserver((observable, data) -> {
                // The notification can come after the screen was closed; a finishing screen skips
                // the rebuild.
                if (!isFinishing()) {
                    showArticles(pageIds);
                }
            });
            getArticlesService.getArticles(pageIds, false);
        }
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void activityInitialization() {
        View view = getLayoutInflater().inflate(R.layout.activity_articles, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);
        view.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        articleList = view.findViewById(R.id.article_list);
        emptyText = view.findViewById(R.id.article_empty_text);
        emptyText.setTextColor(appTextColor);
        articleList.setOnItemClickListener((parent, row, position, id) -> {
            // The position indexes articles, which holds exactly the rows given to the adapter, in
            // the same order.
            RealmArticles article = articles.get(position);
            Intent detail = new Intent(this, NewsDetailActivity.class);
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_NAME, article.getTitle());
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_CONTENT, article.getContent());
            detail.putExtra(NewsActivity.INTENT_NEWS_INFO_START_DATE, article.getStartDate());
            startActivity(detail);
        });
    }

    /**
     * Shows the stored articles of the given pages, in the tile's order.
     */
    private void showArticles(String pageIds) {
        // Cleared first so a second call after the fetch replaces the rows instead of adding to
        // them.
        articles.clear();
        List<String> titles = new ArrayList<>();
        if (pageIds != null) {
            for (String pageId : pageIds.split("&")) {
                RealmArticles article = null;
                try {
                    // Each part loses its "page_id=" prefix and surrounding spaces, so "page_id=2"
                    // gives 2; a part that is not a number, or an id with no stored article, adds
                    // no row.
                    article = RealmGymManager.getInstance().getArticleData(Integer.parseInt(pageId.replace("page_id=", "").trim()));
                } catch (NumberFormatException ignored) {
                    // Not a page id: nothing to show for it.
                }
                if (article != null) {
                    articles.add(article);
                    titles.add(article.getTitle());
                }
            }
        }
        articleList.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_text, R.id.list_item_text, titles));
        emptyText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
