/*
 * Turns the outcome of each ApiClient request into a UI update, with the integer type chosen at
 * construction deciding which request is meant. For a given type, onFailure and onResponse read
 * the same handler object from owner.store, and onResponse pulls fields out of the JSON body by
 * key through AppPrefs. Types 0 to 4 and the default branch post a runnable through the target
 * screen's runOnUiThread, while type 5 calls the stored ResultListener directly. The store entry
 * for a type is read only when the call finishes, so it has to be set by then or the branch throws
 * a NullPointerException.
 */
package app.api;

import app.home.BackgroundTask;
import app.home.CountCallback;
import app.home.CoinsRewardRunnable;
import app.home.FollowerCallback;
import app.home.FollowerFetchHolder;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.ProfileUiUpdater;
import app.home.ShareFragment;
import app.home.UiActionRunnable;
import app.briviren.dispatch.LoginResultRunnable;
import app.briviren.dispatch.TaskDispatcher;

import app.prefs.AppPrefs;

import app.model.ApiError;
import app.model.FollowerModel;

import app.session.SessionContext;

import com.briviren.app.activity.LoginActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HTTP callback for {@link ApiClient} requests; {@code type} selects which request's result is handled.
 */
public final class ApiCallback implements Callback {

    /**
     * Source of the store that each branch reads its handler from; the callback keeps no state of
     * its own.
     */
    public final ApiClient owner;
    /**
     * Selects the store entry each method reads: 0 followerFetchHolder, 1 taskDispatcher, 2
     * followerQueryCallback, 3 followerSkipCallback, 4 followerSkipResetCallback, 5
     * resultListener; any other value, such as 6 or -1, falls to the default branch and
     * countCallback.
     */
    public final int type;

    /**
     * Nothing is checked here; a null owner or a type whose store entry is unset only fails when
     * the call completes and the branch dereferences it.
     */
    public ApiCallback(ApiClient owner, int type) {
        this.owner = owner;
        this.type  = type;
    }

    /**
     * Called when the request fails with an IOException. Each branch must answer the same store
     * entry as its counterpart in onResponse, so a waiting screen is answered on failure as well as on
     * success.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        switch (type) {
            case 0:
                FollowerFetchHolder holder = (FollowerFetchHolder) this.owner.store.followerFetchHolder;
                SessionContext sessionContext = (SessionContext) holder.session;
                HomeFragment fragment = (HomeFragment) holder.fragment;
                // The screen gets a fixed retry message rather than the exception text, unlike
                // case 1 below.
                fragment.activity.runOnUiThread(new BackgroundTask(fragment, sessionContext, "Something went wrong, please try again later", 0));
                return;
            case 1:
                TaskDispatcher dispatcher = (TaskDispatcher) this.owner.store.taskDispatcher;
                // Only this branch forwards the exception's own text, and getLocalizedMessage may
                // return null for an IOException built without a message.
                String message1 = e.getLocalizedMessage();
                // getClass on the dispatcher and then on the activity throws a
                // NullPointerException early if either is missing, before any runnable is built.
                dispatcher.getClass();
                LoginActivity activity = (LoginActivity) dispatcher.target;
                activity.getClass();
                // Passes false with both models null; onResponse for type 1 always passes newly
                // built models, so null models appear only on a transport failure.
                activity.runOnUiThread(new LoginResultRunnable(activity, false, null, null, message1));
                return;
            case 2:
                FollowerCallback followerCallback = (FollowerCallback) this.owner.store.followerQueryCallback;
                HomeFragment2 fragment2 = followerCallback.fragment;
                // A null model with false is the same result onResponse sends when the backend reports
                // failure, so the screen cannot tell the two apart.
                fragment2.host.runOnUiThread(new ProfileUiUpdater(fragment2, null, false));
                return;
            case 3:
                FollowerCallback followerCallback2 = (FollowerCallback) this.owner.store.followerSkipCallback;
                HomeFragment2 fragment3 = followerCallback2.fragment;
                // Cases 3 and 4 post the same reward runnable with 0 both here and for any
                // response in onResponse.
                fragment3.host.runOnUiThread(new CoinsRewardRunnable(fragment3, 0));
                return;
            case 4:
                FollowerCallback followerCallback3 = (FollowerCallback) this.owner.store.followerSkipResetCallback;
                HomeFragment2 fragment4 = followerCallback3.fragment;
                fragment4.host.runOnUiThread(new CoinsRewardRunnable(fragment4, 0));
                return;
            case 5:
                ((ResultListener) this.owner.store.resultListener).onResult(false, null, null);
                return;
            default:
                CountCallback countCallback = (CountCallback) this.owner.store.countCallback;
                ShareFragment shareFragment = countCallback.fragment;
                // Fixed message and false; the leading 1 is the same value onResponse passes in
                // its default branch.
                shareFragment.activity.runOnUiThread(new UiActionRunnable(1, shareFragment, "Something went wrong, please try again", false));
                return;
        }
    }

    /**
     * Called when remote endpoint returns a response.
     *
     * @param response The response to handle.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Each branch reads the same store entry as its counterpart in onFailure and pulls values out by
        // key with AppPrefs static helpers.
        switch (type) {
            case 0: {
                // string() reads the whole body; an IOException here propagates out of onResponse
                // and no runnable is posted.
                String json = response.body().string();
                FollowerFetchHolder fetchHolder = (FollowerFetchHolder) this.owner.store.followerFetchHolder;
                AppPrefs.isSuccess(json);
                // The server's msg is shown whether or not the request succeeded, so the same
                // BackgroundTask covers both outcomes.
                String msg = AppPrefs.getString(json, "msg");
                HomeFragment fragment = (HomeFragment) fetchHolder.fragment;
                fragment.activity.runOnUiThread(new BackgroundTask(fragment, (SessionContext) fetchHolder.session, msg, 0));
                return;
            }
            case 1: {
                // The reply nests two JSON objects, fgFollower for the account and settings for
                // app values, each extracted as a string and then read by key.
                String rawData = response.body().string();
                String followerJson = AppPrefs.getString(rawData, "fgFollower");
                String settingsJson = AppPrefs.getString(rawData, "settings");
                TaskDispatcher dispatcher = (TaskDispatcher) this.owner.store.taskDispatcher;
                boolean success = AppPrefs.isSuccess(rawData);
                String message = AppPrefs.getString(rawData, "msg");
                String id = AppPrefs.getString(followerJson, "_id");
                String username = AppPrefs.getString(followerJson, "username");
                int followersPending = AppPrefs.getInt(followerJson, "followersPending");
                int coins = AppPrefs.getInt(followerJson, "coins");
                AppPrefs.getInt(followerJson, "coinsTotal");
                String imageUrl = AppPrefs.getString(followerJson, "imageUrl");
                int followers = AppPrefs.getInt(followerJson, "followers");
                AppPrefs.getInt(followerJson, "likes");
                AppPrefs.getDate(followerJson, "lastCheckIn");
                AppPrefs.getDate(followerJson, "subscriptionExDate_Weekly");
                AppPrefs.getDate(followerJson, "subscriptionExDate_Monthly");
                AppPrefs.getDate(followerJson, "updatedAt");
                AppPrefs.getDate(followerJson, "createdAt");
                // Built from the parsed fields even when success is false, so the success flag is
                // what separates the two outcomes for LoginResultRunnable.
                FollowerModel followerModel = new FollowerModel(id, username, followersPending, coins, imageUrl, followers);
                int checkInCoins = AppPrefs.getInt(settingsJson, "checkInCoins");
                int versionCode = AppPrefs.getInt(settingsJson, "versionCode");
                String updateMessage = AppPrefs.getString(settingsJson, "updateMessage");
                String updateUrl = AppPrefs.getString(settingsJson, "updateUrl");
                // Filled only from the settings object, in the order checkInCoins, versionCode,
                // updateMessage, updateUrl, then shareMessage.
                ApiError apiError = new ApiError(checkInCoins, versionCode, updateMessage, updateUrl,
                        AppPrefs.getString(settingsJson, "shareMessage"));
                dispatcher.getClass();
                LoginActivity activity = (LoginActivity) dispatcher.target;
                activity.getClass();
                activity.runOnUiThread(new LoginResultRunnable(activity, success, apiError, followerModel, message));
                return;
            }
            case 2: {
                String str = response.body().string();
                // Only a successful reply is parsed; otherwise fgFollower is never read and the
                // screen gets a null model with false.
                if (AppPrefs.isSuccess(str)) {
                    String followerJson = AppPrefs.getString(str, "fgFollower");
                    FollowerCallback followerCallback = (FollowerCallback) this.owner.store.followerQueryCallback;
                    String id = AppPrefs.getString(followerJson, "_id");
                    String username = AppPrefs.getString(followerJson, "username");
                    int followersPending = AppPrefs.getInt(followerJson, "followersPending");
                    int coins = AppPrefs.getInt(followerJson, "coins");
                    AppPrefs.getInt(followerJson, "coinsTotal");
                    String imageUrl = AppPrefs.getString(followerJson, "imageUrl");
                    int followers = AppPrefs.getInt(followerJson, "followers");
                    AppPrefs.getInt(followerJson, "likes");
                    AppPrefs.getDate(followerJson, "lastCheckIn");
                    AppPrefs.getDate(followerJson, "updatedAt");
                    AppPrefs.getDate(followerJson, "createdAt");
                    // This constructor takes a trailing 0 that the six-argument form used for
                    // types 1 and 5 does not.
                    FollowerModel model = new FollowerModel(id, username, followersPending, coins, imageUrl, followers, 0);
                    HomeFragment2 homeFragment = followerCallback.fragment;
                    homeFragment.host.runOnUiThread(new ProfileUiUpdater(homeFragment, model, true));
                    return;
                }
                FollowerCallback cb = (FollowerCallback) this.owner.store.followerQueryCallback;
                HomeFragment2 frag = cb.fragment;
                frag.host.runOnUiThread(new ProfileUiUpdater(frag, null, false));
                return;
            }
            case 3: {
                // Neither the success check nor any body field changes what is posted: a reward of
                // 0 goes to the screen every time.
                String skipJson = response.body().string();
                FollowerCallback skipCallback = (FollowerCallback) this.owner.store.followerSkipCallback;
                AppPrefs.isSuccess(skipJson);
                HomeFragment2 homeFragment2 = skipCallback.fragment;
                homeFragment2.host.runOnUiThread(new CoinsRewardRunnable(homeFragment2, 0));
                return;
            }
            case 4: {
                // Same handling as type 3, against the skip-reset store entry.
                String skipResetJson = response.body().string();
                FollowerCallback skipResetCallback = (FollowerCallback) this.owner.store.followerSkipResetCallback;
                AppPrefs.isSuccess(skipResetJson);
                HomeFragment2 homeFragment3 = skipResetCallback.fragment;
                homeFragment3.host.runOnUiThread(new CoinsRewardRunnable(homeFragment3, 0));
                return;
            }
            case 5: {
                // Parsing matches type 1 key for key; only the receiver differs, a ResultListener
                // called directly instead of a runnable on the login screen.
                String apiResponse = response.body().string();
                String data = AppPrefs.getString(apiResponse, "fgFollower");
                String config = AppPrefs.getString(apiResponse, "settings");
                ResultListener listener = (ResultListener) this.owner.store.resultListener;
                boolean result = AppPrefs.isSuccess(apiResponse);
                String userKey = AppPrefs.getString(data, "_id");
                String username = AppPrefs.getString(data, "username");
                int followersPending = AppPrefs.getInt(data, "followersPending");
                int balance = AppPrefs.getInt(data, "coins");
                AppPrefs.getInt(data, "coinsTotal");
                String imageUrl = AppPrefs.getString(data, "imageUrl");
                int followers = AppPrefs.getInt(data, "followers");
                AppPrefs.getInt(data, "likes");
                AppPrefs.getDate(data, "lastCheckIn");
                AppPrefs.getDate(data, "subscriptionExDate_Weekly");
                AppPrefs.getDate(data, "subscriptionExDate_Monthly");
                AppPrefs.getDate(data, "updatedAt");
                AppPrefs.getDate(data, "createdAt");
                FollowerModel followerModel2 = new FollowerModel(userKey, username, followersPending, balance, imageUrl, followers);
                int coinsPerCheckIn = AppPrefs.getInt(config, "checkInCoins");
                int versionCode = AppPrefs.getInt(config, "versionCode");
                String updateMessage = AppPrefs.getString(config, "updateMessage");
                String updateUrl = AppPrefs.getString(config, "updateUrl");
                ApiError settingsModel = new ApiError(coinsPerCheckIn, versionCode, updateMessage, updateUrl,
                        AppPrefs.getString(config, "shareMessage"));
                // Both models are non-null here even when result is false, which is how this path
                // differs from onFailure's null models.
                listener.onResult(result, followerModel2, settingsModel);
                return;
            }
            default: {
                String response2 = response.body().string();
                CountCallback countCallback = (CountCallback) this.owner.store.countCallback;
                // Success and msg from the body go straight to the share screen; on failure
                // onFailure substitutes a fixed message and false.
                boolean isSuccess = AppPrefs.isSuccess(response2);
                String message2 = AppPrefs.getString(response2, "msg");
                ShareFragment fragment2 = countCallback.fragment;
                fragment2.activity.runOnUiThread(new UiActionRunnable(1, fragment2, message2, isSuccess));
                return;
            }
        }
    }
}
