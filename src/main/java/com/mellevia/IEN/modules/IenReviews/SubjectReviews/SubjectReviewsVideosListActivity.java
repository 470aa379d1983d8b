/*
 * Shows a list of review videos with a player above it, in one of two modes chosen by IShomeData.
 * In home-data mode it loads pages of 30 items into a three-column grid and plays them with Vimeo
 * or YouTube depending on homeDataType. In subject mode it loads every review of a subject in one
 * request, groups them by unit and plays them with YouTube. AfterViews picks the mode, and the
 * matching Init method builds the adapter and starts the load. The load callback fills the adapter
 * and auto-plays an item through PlayVideo. Page_num, isFirstPage, youTubePlayer, VideoIDSelect
 * and isVimeo are shared between these steps and the refresh, load-more and player callbacks.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.MediaContentsBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.model.Subject;
import com.mellevia.IEN.model.SubjectReview;
import com.mellevia.IEN.model.SubjectReviewUnit;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.error.VimeoError;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity listens for pull-to-refresh and load-more on the same recycler, and both go back
 * into the mode's load method.
 */
@EActivity(R.layout.activity_subject_reviews_video_list)
public class SubjectReviewsVideosListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Holds checkedItemId, the id of the row that is currently playing, which PlayVideo sets
     * before every playback.
     */
    private DataAdapter adapter;

    @Extra protected boolean IShomeData;
    @Extra protected Subject subject;
    @Extra protected HomeData.HomeDataType homeDataType;
    @Extra protected HomeData homeDataSelect;
    /**
     * Stays -1 unless a MY_RIGHTS home item supplies a stage, and is only sent with MY_RIGHTS
     * requests.
     */
    @Extra int stageId = -1;


    @ViewById(R.id.recycler) public SuperRecyclerView recycler;
    @ViewById(R.id.youtube_player_view) protected YouTubePlayerView youTubePlayerView;
    @ViewById(R.id.vemio_player) protected JzvdStd vimeoPlayer;
    @ViewById(R.id.videoLayout) protected FrameLayout videoLayout;
    @ViewById(R.id.toolbar_title) protected TextView toolbar_title;
    @ViewById(R.id.toolbar_layout) protected RelativeLayout toolbar_layout;
    @ViewById(R.id.progress) protected ProgressBar progress;

    /**
     * The same list object is handed to whichever DataAdapter the Init method creates.
     */
    List list_data;

    /**
     * One-based page counter; the request skips (Page_num - 1) * 30 items.
     */
    int Page_num = 1;
    /**
     * Set by onRefresh and onMoreAsked, and copied once per request in loadHomeData.
     */
    boolean isFirstPage = true;
    /**
     * Stays null until the YouTube player reports ready; PlayVideo falls back to VideoIDSelect
     * while it is null.
     */
    YouTubePlayer youTubePlayer;
    /**
     * A video id waiting for the YouTube player to become ready.
     */
    String VideoIDSelect;
    /**
     * Decided once in AfterViews, and afterwards routes PlayVideo and onBackPressed.
     */
    boolean isVimeo =false;

    @AfterViews
    protected void AfterViews() {

        toolbar_title.setText("");
        isVimeo =false;
        if (IShomeData) {
            // Only these two home categories play through Vimeo; every other home category and
            // subject mode use YouTube.
            if (homeDataType == HomeData.HomeDataType.MUSLIM_INVENTIONS || homeDataType == HomeData.HomeDataType.MY_RIGHTS)
                isVimeo =true;
            toolbar_title.setText(HomeData.HomeDataType.getName(homeDataType));
            // A MY_RIGHTS item carries its own stage, which later goes into the request as
            // "stageID".
            if (homeDataType == HomeData.HomeDataType.MY_RIGHTS) {
                if (homeDataSelect != null)
                    stageId = homeDataSelect.getStageId();
            }
        }

        // A subject title replaces the home category title when both are present.
        if (subject != null)
            toolbar_title.setText(subject.getSubjectTitle());


        // The player area stays hidden until PlayVideo has something to show.
        videoLayout.setVisibility(View.GONE);

        // The recycler is initialised before the player, so an early PlayVideo from a preselected
        // item finds youTubePlayer still null and is deferred to onReady.
        if (IShomeData)
            InitHomeDataRecyclerView();
        else
            InitSubjectRecyclerView();

        if (isVimeo)
            initVimeoPlayer();
        else
            initYouTubePlayer();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initVimeoPlayer() {
        youTubePlayerView.setVisibility(View.GONE);
        vimeoPlayer.setVisibility(View.VISIBLE);
    }

    private void initYouTubePlayer() {
        // Registering the view as a lifecycle observer lets the library follow the activity's
        // lifecycle.
        getLifecycle().addObserver(youTubePlayerView);
        AbstractYouTubePlayerListener abstractYouTubePlayerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer_) {
                youTubePlayer = youTubePlayer_;
                // Plays the id that PlayVideo stored before the player was ready, then clears it
                // so it is not replayed.
                if (VideoIDSelect != null)
                    youTubePlayer.loadVideo(VideoIDSelect, 0);
                VideoIDSelect = null;
            }
        };

        youTubePlayerView.addYouTubePlayerListener(abstractYouTubePlayerListener);

        addFullScreenListenerToPlayer();
    }

    /**
     * itemId marks the playing row (an item id, not a list position), and every row is rebound
     * so the old mark clears.
     */
    public void PlayVideo(String VideoID, String imageUrl, int itemId) {

        // Marking the row and rebinding every row happens before the playback checks, so the mark
        // moves even when no video can be loaded.
        adapter.checkedItemId = itemId;
        adapter.notifyDataSetChanged();
        videoLayout.setVisibility(View.VISIBLE);

        if (isVimeo) {
            youTubePlayerView.setVisibility(View.GONE);
            vimeoPlayer.setVisibility(View.VISIBLE);
            // The Jzvd back button is hidden because the activity's own back handling releases the
            // player.
            vimeoPlayer.backButton.setVisibility(View.INVISIBLE);

            PlayVimeoID(VideoID,imageUrl);
        } else {
            youTubePlayerView.setVisibility(View.VISIBLE);
            vimeoPlayer.setVisibility(View.GONE);

            // player not ready yet: remember the id, onReady loads it
            if (youTubePlayer == null) {
                // The id is stored before the null and empty checks, so whatever was passed is
                // what onReady later loads.
                this.VideoIDSelect = VideoID;
                return;
            }
            // A null id returns silently, while an empty id shows a toast.
            if (VideoID == null)
                return;
            if (TextUtils.isEmpty(VideoID)) {
                MainApplication.Toast("رابط اليوتيوب غير متوفر حاليا");
                return;
            }

            youTubePlayer.loadVideo(VideoID, 0);
        }
    }

    /**
     * Fetches the video's metadata from the Vimeo API and plays its first download link in the
     * Jzvd player; the spinner is shown until the callback hides it.
     */
    private void PlayVimeoID(String VideoID, String imageUrl) {
        progress.setVisibility(View.VISIBLE);

        // Utils.getVideoId turns the stored link or path into the id used in the Vimeo API path.
        String uri = "https://api.vimeo.com/videos/" + Utils.getVideoId(VideoID);


        VimeoClient.getInstance().fetchNetworkContent(uri, new ModelCallback<Video>(Video.class) {
            @Override
            public void success(Video video) {
                progress.setVisibility(View.GONE);

                Log.d("Vimeo", video.name);
                Log.d("Vimeo", video.link);

                // When the video has no download links, only the spinner is hidden and nothing
                // plays.
                if (video.getDownload() != null && video.getDownload().size() > 0) {

                    String LinkDownload = video.getDownload().get(0).getLink();

                    JZDataSource jzDataSource = new JZDataSource(LinkDownload, "");
                    vimeoPlayer.setUp(jzDataSource, 0);
                    vimeoPlayer.startButton.performClick();  //auto play video

                    // The thumbnail is loaded after setUp, into the player's own thumbnail view.
                    Utils.loadImage(imageUrl, vimeoPlayer.thumbImageView, null);
                }
            }

            @Override
            public void failure(VimeoError error) {
                progress.setVisibility(View.GONE);
                MainApplication.Toast("الملف غير متوفر");
            }
        });
    }

    /**
     * Sets up the grid for home-data mode, plays a preselected item at once, and then requests
     * page 1.
     */
    private void InitHomeDataRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        // Item animations are off, so the full rebinds done by PlayVideo do not animate every row.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        if (list_data == null)
            list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_subject_review_video_list, list_data, recycler.getRecyclerView());
        // A preselected item is played straight away, and loadHomeData then skips its own
        // auto-play on the first page.
        if (homeDataSelect != null) {
            adapter.checkedItemId = homeDataSelect.getId();
            PlayVideo(homeDataSelect.getLinkOrPath(),
                    Constants.GetFullPath(homeDataSelect.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL)

                    , homeDataSelect.getId());
        }
        recycler.setAdapter(adapter);
        // The progress view stays up until a load callback hides it or replaces the adapter.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);

        loadHomeData();
    }

    /**
     * Sets up the vertical unit list for subject mode, which is loaded in a single unpaged
     * request.
     */
    private void InitSubjectRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        if (list_data == null)
            list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_subject_review_unit_list, list_data, recycler.getRecyclerView());
        if (homeDataSelect != null) {
            adapter.checkedItemId = homeDataSelect.getId();
            PlayVideo(homeDataSelect.getLinkOrPath(),
                    Constants.GetFullPath(homeDataSelect.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL)
                    , homeDataSelect.getId());
        }
        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);

        loadSubjectData();
    }

    /**
     * Any playing YouTube video is paused before the subject list reloads.
     */
    private void loadSubjectData() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        PortalController controller = RetrofitHelper.getPortalRetrofit().create(PortalController.class);
        // Without a subject, id 0 is requested.
        controller.GetAllSubjectReviews(subject != null ? subject.getSubjectId() : 0).enqueue(new Callback<ListBaseResponse<SubjectReview>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<SubjectReview>> call, Response<ListBaseResponse<SubjectReview>> response) {

                Constants.ShowErrorMsgIfExist(response.errorBody());

                // A missing body or content counts as an empty list, so the empty view is shown
                // instead of a crash.
                List<SubjectReview> subjectReviews = (response.body() != null ? response.body().getContent() : null);
                if (subjectReviews == null)
                    subjectReviews = new ArrayList<>();

                List<SubjectReviewUnit> list = new ArrayList<>();
                if (!subjectReviews.isEmpty())
                    list = GetSubjectReviewsCategory(subjectReviews);


                adapter.setItems(list);

                recycler.setAdapter(adapter);

                if (list.isEmpty())
                    recycler.hideProgress();
                else {
                    // The first review in response order is also the first review of the first
                    // unit, because grouping keeps the order in which units first appear.
                    adapter.checkedItemId = subjectReviews.get(0).getId();
                    // The thumbnail URL is built from the YouTube video id, because reviews carry
                    // no thumbnail path.
                    PlayVideo(subjectReviews.get(0).getVideoId(),
                            "https://img.youtube.com/vi/" + subjectReviews.get(0).getVideoId() + "/0.jpg",
                            subjectReviews.get(0).getId());
                }

                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ListBaseResponse<SubjectReview>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // groups the reviews by unit, keeping the order in which units first appear
    private List<SubjectReviewUnit> GetSubjectReviewsCategory(List<SubjectReview> subjectReviews) {
        // Each review is matched against the units built so far by a linear scan. For example,
        // reviews in units 5, 7, 5 give two units: unit 5 with the first and third review, and
        // unit 7 with the second.
        List<SubjectReviewUnit> list = new ArrayList<>();
        // An empty or null input returns an empty list.
        if (subjectReviews == null || subjectReviews.isEmpty()) {
            return list;
        }

        for (SubjectReview subjectReview : subjectReviews) {
            boolean isFound = false;
            for (SubjectReviewUnit subjectReviewUnit : list) {
                if (subjectReviewUnit.getUnitId() == subjectReview.getUnitId()) {
                    isFound = true;
                    subjectReviewUnit.addSubjectReview(subjectReview);
                    break;
                }
            }
            if (!isFound) {
                SubjectReviewUnit subjectReviewUnit = new SubjectReviewUnit(subjectReview.getUnitId(), subjectReview.getUnitTitle());
                subjectReviewUnit.addSubjectReview(subjectReview);
                list.add(subjectReviewUnit);
            }
        }

        return list;
    }

    private void loadHomeData() {
        // Current playback pauses before the list reloads, not when a further page loads.
        if (youTubePlayer != null && isFirstPage) {
            youTubePlayer.pause();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, Page_num 3 gives Skip 60 and Top 30, which are items 61 to 90.
            jsonObject.put("Skip", (Page_num - 1) * 30);
            jsonObject.put("Top", 30);
            jsonObject.put("CategoryId", homeDataType.getValue());

            if(homeDataType== HomeData.HomeDataType.MY_RIGHTS)
                jsonObject.put("stageID", stageId);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }

        // The answer is taken as the page asked for, whatever a refresh or load-more set since.
        final boolean firstPage = isFirstPage;
        PortalController controller = RetrofitHelper.getPortalRetrofit().create(PortalController.class);
        controller.GetPagedMediaContents(Utils.getJsonRequestBody(jsonObject.toString())).enqueue(new Callback<ObjectBaseResponse<MediaContentsBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<MediaContentsBaseModel>> call, Response<ObjectBaseResponse<MediaContentsBaseModel>> response) {

                Constants.ShowErrorMsgIfExist(response.errorBody());

                MediaContentsBaseModel result_base = (response.body() != null ? response.body().getContent() : null);
                List<HomeData> mediaContents = (result_base != null ? result_base.getMediaContents() : null);
                if (mediaContents == null)
                    mediaContents = new ArrayList<>();

                // The first page replaces the adapter's items and arms load-more with a threshold
                // of one item.
                if (firstPage) {
                    adapter.setItems(mediaContents);
                    recycler.setAdapter(adapter);
                    recycler.setupMoreListener(SubjectReviewsVideosListActivity.this, 1);
                } else {
                    // Removes items from the new page that are already shown. For example, with A
                    // and B shown and a page of B and C, only C is added.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (!mediaContents.isEmpty() && mediaContents.contains(adapter.getItem(i)))
                            mediaContents.remove(adapter.getItem(i));
                    }

                    adapter.addItems(mediaContents);
                }

                // An empty page, or one made empty by the duplicate removal, disarms load-more, so
                // paging stops there.
                if (mediaContents.isEmpty()) {
                    recycler.setupMoreListener(null, 1);
                    recycler.hideProgress();
                } else if (homeDataSelect == null && firstPage) {
                    adapter.checkedItemId = mediaContents.get(0).getId();
                    PlayVideo(mediaContents.get(0).getLinkOrPath(),
                            Constants.GetFullPath(mediaContents.get(0).getThumbnail(),RetrofitHelper.RequestType.PORTAL_URL)
                            , mediaContents.get(0).getId());
                }

                // The empty view depends on everything the adapter holds, not just this page.
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<MediaContentsBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());

                // A failed further page is asked again by the next load-more, which is armed again.
                if (!firstPage) Page_num--;
                // Clears the loading-more state and its spinner along with the main progress, so
                // whichever request failed leaves no spinner behind.
                recycler.setLoadingMore(false);
                recycler.hideMoreProgress();
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Resets paging and reloads the current mode from the start; the main progress stays up until
     * the callback ends.
     */
    @Override
    public void onRefresh() {
        Page_num = 1;
        isFirstPage = true;
        if (recycler != null)
            recycler.showProgress();

        if (IShomeData)
            loadHomeData();
        else
            loadSubjectData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        Page_num++;
        isFirstPage = false;

        if (IShomeData)
            loadHomeData();
        else
            loadSubjectData();
    }

    /**
     * YouTube fullscreen forces landscape and hides the toolbar and list; leaving fullscreen
     * restores both and forces portrait.
     */
    private void addFullScreenListenerToPlayer() {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                youTubePlayerView.enterFullScreen();
                toolbar_layout.setVisibility(View.GONE);
                recycler.setVisibility(View.GONE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                toolbar_layout.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                youTubePlayerView.exitFullScreen();
            }
        });
    }

    @Override
    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!isVimeo) {
            // In YouTube fullscreen, back only leaves fullscreen, and the next back press leaves
            // the activity.
            if (youTubePlayerView.isFullScreen()) {
                youTubePlayerView.toggleFullScreen();
                return;
            }
        }else {
            // Vimeo playback goes through Jzvd, whose players are all released before the activity
            // finishes.
            JzvdStd.releaseAllVideos();
        }
        super.onBackPressed();
    }
}
