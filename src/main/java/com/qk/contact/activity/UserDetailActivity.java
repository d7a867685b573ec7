/*
 * Shows one friend's details, taken from the launching intent under "data", and lets the user dial
 * the phone number, open a chat with the friend or change the friend's note. Views are bound in
 * onCreate and filled from mFriendInfo, which every click path reads afterward. A note change
 * starts in a dialog and goes to updateFriendNote. That method calls the server and, on a "200"
 * result code, stores the new nick locally through mContactDao. It then updates the visible
 * nickname on the main thread and posts a refresh signal over LiveDataBus.
 */
package com.qk.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.HeaderView;
import com.qk.contact.FriendInfo;
import com.qk.contact.R;
import com.qk.contact.R2;
import com.qk.contact.db.ContactDao;
import com.qk.contact.db.ContactDbUtil;
import com.qk.contact.http.ContactRetrofitUtil;
import com.qk.contact.http.GetFriendsRep;
import com.qk.contact.http.UpdateFriendReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import timber.log.Timber;

public class UserDetailActivity extends BaseActivity {

    private static final String TAG = "UserDetailActivity";
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.avatar_view)
    ImageView avatarView;
    @BindView(R2.id.original_name_txt)
    TextView originalNameTxt;
    @BindView(R2.id.phone_txt)
    TextView phoneTxt;
    @BindView(R2.id.nick_name_txt)
    TextView nickNameTxt;
    @BindView(R2.id.note_layout)
    LinearLayout noteLayout;
    @BindView(R2.id.send_msg_btn)
    View sendMsgBtn;

    /**
     * Friend record from the intent; after a successful note change this same object is updated
     * and saved, so the screen's copy and the database row stay in step.
     */
    private GetFriendsRep mFriendInfo;
    private ContactDao mContactDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_user_detail_activity);
        ButterKnife.bind(this);
        // Obtained here, before any click can reach updateFriendNote, which writes through it off
        // the main thread.
        mContactDao = ContactDbUtil.getContactDb(this).contactDao();
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When no record is passed, setup stops here and the avatar and text views keep whatever
        // the layout gives them.
        mFriendInfo = (GetFriendsRep) getIntent().getParcelableExtra("data");
        if (mFriendInfo == null) {
            return;
        }
        // circleCrop makes the avatar round; the launcher icon is shown while loading and when the
        // URL fails to load.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.cm_ic_launcher)
                .error(R.drawable.cm_ic_launcher);
        Glide.with(this)
                .load(mFriendInfo.getHeadUrl())
                .apply(options)
                .into(avatarView);
        originalNameTxt.setText(mFriendInfo.getOriginalName());
        phoneTxt.setText(mFriendInfo.getSm_ual_Telephone());
        noteLayout.setVisibility(View.VISIBLE);
        nickNameTxt.setText(mFriendInfo.getNickName());

    }

    @OnClick({R2.id.note_layout, R2.id.send_msg_btn, R2.id.phone_txt})
    public void onViewClicked(View v) {
        int id = v.getId();
        // Ids are compared with if/else on R while the annotation uses R2, since R ids in a
        // library module are not compile-time constants and cannot be switch cases.
        if (id == R.id.note_layout) {
            updateNote();
        } else if (id == R.id.phone_txt) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // a failure such as no app to handle the intent is logged instead of crashing the
                // screen.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTxt.getText().toString()));
                startActivity(intent);
            } catch (Exception e) {
                Timber.tag(TAG).e(e);
            }

        } else if (id == R.id.send_msg_btn) {
            // The numeric friend id is turned into a string for both FriendInfo and the
            // chat_account extra.
            FriendInfo friendInfo = new FriendInfo(mFriendInfo.getNick(), mFriendInfo.getHeadUrl(), mFriendInfo.getSm_ual_FriendID() + "");
            ARouter.getInstance().build("/chat/ChatActivity").withString("presenter", "2").withString("chat_account", "" + mFriendInfo.getSm_ual_FriendID()).withParcelable("chat_friend_info", friendInfo).navigation();
            // Posts the friend with a null second element on the chat_make_msg_read channel;
            // setValue is allowed here because click handlers run on the main thread.
            LiveDataBus.get().getChannel("chat_make_msg_read", Pair.class).setValue(new Pair<>(friendInfo,null));
        }
    }

    private void updateNote() {
        new MaterialDialog.Builder(this)
                .title("修改备注")
                .input("请输入备注(最多20字)", "", true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .inputRange(0, 20)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText editText = dialog.getInputEditText();
                        String name = editText.getText().toString();
                        updateFriendNote(name);
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .build()
                .show();
    }

    private void updateFriendNote(final String note) {
        showLoading();
        // All ids are sent as strings built by concatenating with an empty string.
        UpdateFriendReq req = new UpdateFriendReq(mFriendInfo.getSm_ual_Id() + "", mFriendInfo.getSm_ual_AdressID() + "", mFriendInfo.getSm_ual_FriendID() + "", note);
        ContactRetrofitUtil.getService().updateFriend(req)
                .flatMap(new Function<BaseRep, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final BaseRep baseRep) throws Exception {
                        return Observable.fromCallable(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                // This runs on the io scheduler, which keeps the database write
                                // off the main thread. Success needs a non-null response whose
                                // result code equals "200"; only then is the local record changed
                                // and saved.
                                boolean state = false;
                                if (baseRep != null && "200".equals(baseRep.getResultcode())) {
                                    state = true;
                                }
                                if (state) {
                                    mFriendInfo.setNick(note);
                                    mContactDao.updateOrAdd(mFriendInfo);
                                }
                                // Returns an empty string for success; otherwise it returns the
                                // server's resultcontent, or the default failure text when that is
                                // missing or empty. Example: code "500" with content "busy" yields
                                // "busy"; a null response yields the default.
                                String showMessage = "修改备注失败";
                                if (baseRep != null && !TextUtils.isEmpty(baseRep.getResultcontent())) {
                                    showMessage = baseRep.getResultcontent();
                                }
                                return state ? "" : showMessage;
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void call(String message) {
                        // An empty message means success: refresh the nickname text from the
                        // updated record and tell listeners on REFRESH_FRIEND_DATA to reload.
                        if (TextUtils.isEmpty(message)) {
                            nickNameTxt.setText(mFriendInfo.getNickName());
                            LiveDataBus.get().getChannel("REFRESH_FRIEND_DATA", Boolean.class).setValue(true);
                        } else {
                            toast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("修改备注失败");
                    }
                });
    }
}
