/*
 * Shows a swipeable gallery of share images and shares the current one through the system chooser.
 * Each image is a background loaded by Glide with the user's QR code drawn onto it. onCreate binds
 * views, injects the presenter, builds the QR bitmap and the pager, then asks the presenter for
 * the image list; the callback refills mDataList, which the pager adapter reads directly.
 * Composited bitmaps are cached on each list entry, reused when a page is recreated and by the
 * share button, and recycled with the QR bitmap in onDestroy.
 */
package com.qk.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.widget.HeaderView;
import com.qk.mine.R;
import com.qk.mine.R2;
import com.qk.mine.http.ShareImgInfoRep;
import com.qk.mine.mvp.DaggerShareAppComponent;
import com.qk.mine.mvp.ShareAppModule;
import com.qk.mine.mvp.constract.ShareAppContract;
import com.qk.mine.mvp.presenter.ShareAppPresenter;
import com.qk.mine.util.QRCodeUtil;
import com.qk.mine.widget.AlphaPageTransformer;
import com.qk.mine.widget.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/ShareAppActivity")
public class ShareAppActivity extends BaseActivity<ShareAppPresenter> implements ShareAppContract.View {
  @BindView(R2.id.headerView)
  HeaderView headerView;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;
  @BindView(R2.id.indicator_txt)
  TextView indicatorTxt;
  @BindView(R2.id.share_btn)
  TextView shareBtn;

  /**
   * Backs both the pager adapter and the indicator text. It is refilled in place and never
   * reassigned, so the adapter always sees the current contents.
   */
  List<ShareImgInfoRep> mDataList = new ArrayList<>();
  private PagerAdapter adapter;
  /**
   * Built once at 600×600 from the user's URL and copied for every page, so no page draws on the
   * shared original.
   */
  private Bitmap qrCodeBitmap;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mine_share_app_activity);
    ButterKnife.bind(this);
    // Injection has to come before getBgList, which calls mPresenter.
    DaggerShareAppComponent.builder().shareAppModule(new ShareAppModule(this)).build().inject(this);
    initView();
    // The adapter must exist before getBgList, because the success callback calls
    // notifyDataSetChanged on it.
    initViewPager();
    getBgList();
  }

  private void initView() {
    headerView.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    headerView.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ARouter.getInstance().build("/simple/CommonWebViewActivity")
        .withString("baseUrl", "https://promo.example/extensionPage/test/#/")
        .withBoolean("hasHeader", false)
        .withString("title", "推广注册")
        .withString("args", "appId=" + Constant.UPDATE_SYS_APP_ID + "&userId=" + SysPar.sm_ui_ID)
        .navigation();
      }
    });
    // Reads SysPar.userInfo without a null check, so this screen needs user info to be present.
    qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(SysPar.userInfo.getAqcxExUrl(), 600,600);
    // Shows 1/0 until the list arrives.
    indicatorTxt.setText("1/" + mDataList.size());
  }

  private void initViewPager() {
    adapter = new PagerAdapter() {
      @Override
      public int getCount() {
        return mDataList.size();
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
      }

      @NonNull
      @Override
      public View instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is inflated fresh. The cached bitmap checked below spares it from reloading
        // and recompositing.
        View view = View.inflate(mContext, R.layout.mine_share_img_item, null);
        ImageView shareImg = view.findViewById(R.id.share_img);
        final ShareImgInfoRep rep = mDataList.get(position);
        // A page that is already composited reuses its bitmap. Otherwise the background is fetched
        // as a Bitmap so the QR code can be painted onto it.
        if (rep.getBitmap() != null) {
          Glide.with(mContext)
          .load(rep.getBitmap())
          .placeholder(R.drawable.mine_personal_header_bg)
          .error(R.drawable.cm_ic_launcher)
          .into(shareImg);
        } else {
          Glide.with(mContext)
          .asBitmap()
          .load(rep.getBgImgUrl())
          .placeholder(R.drawable.mine_personal_header_bg)
          .error(R.drawable.cm_ic_launcher)
          .into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              // Canvas needs a mutable bitmap, and a Glide resource may be pooled or immutable, so
              // both images are copied as ARGB_8888 before drawing.
              Bitmap shareBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
              Bitmap qrCode = qrCodeBitmap.copy(Bitmap.Config.ARGB_8888, true);
              Canvas canvas = new Canvas(shareBitmap);
              Matrix matrix = new Matrix();
              // Scale is the target QR size over the QR bitmap's size. For example, a target width
              // of 1200 on the 600-pixel code gives 2. A result of zero or below falls back to 1,
              // so the code is never squashed to nothing.
              float f1 = rep.getQrCodeWidth() / qrCode.getWidth();
              f1 = 0 >= f1 ? 1 : f1;
              float f2 = rep.getQrCodeHeight() / qrCode.getHeight();
              f2 = 0 >= f2 ? 1 : f2;
              // x方向放大f1倍 y方向放大f2
              matrix.setScale(f1, f2);
              // The translation is applied after the scale, so the QR offset is in background
              // pixels and is not multiplied by the scale.
              matrix.postTranslate(rep.getQrCodeX(), rep.getQrCodeY());
              canvas.drawBitmap(qrCode, matrix, new Paint());

              shareImg.setImageBitmap(shareBitmap);
              // Caching the result lets instantiateItem, the share button and onDestroy all use
              // the finished image.
              rep.setBitmap(shareBitmap);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
              shareImg.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              shareImg.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
          });
        }
        // The pager expects the page view to be added to the container and returned as its key,
        // which isViewFromObject compares by identity.
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    };
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Positions are zero-based, so page 0 reads 1/n.
        indicatorTxt.setText((position + 1) + "/" + mDataList.size());
      }
    });
    viewPager.setCurrentItem(0);
    // Leaves a 40-pixel gap between pages; the transformer fades and scales the side pages.
    viewPager.setPageMargin(40);
    viewPager.setPageTransformer(true, new AlphaPageTransformer(new ScaleInTransformer()));
  }

  private void getBgList() {
    mPresenter.getShareImgList(new AbCallback<List<ShareImgInfoRep>>() {
      @Override
      public void onSuccess(List<ShareImgInfoRep> list) {
        // The list is cleared first, so a repeated load replaces the pages instead of appending to
        // them.
        mDataList.clear();
        mDataList.addAll(list);
        adapter.notifyDataSetChanged();
        indicatorTxt.setText("1/" + mDataList.size());
        // A limit equal to the page count keeps every page instantiated, so swiping never destroys
        // and re-inflates one.
        viewPager.setOffscreenPageLimit(mDataList.size());
      }

      @Override
      public void onError(String message) {
        toast(message);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the cached composites and then the QR bitmap. Any exception from recycle is swallowed
    // so teardown continues.
    for (ShareImgInfoRep rep : mDataList) {
      Bitmap bitmap = rep.getBitmap();
      if (bitmap != null) {
        try {
          bitmap.recycle();
        } catch (Exception e) {

        }
      }
    }
    if (qrCodeBitmap != null) {
      try {
        qrCodeBitmap.recycle();
        qrCodeBitmap = null;
      } catch (Exception e) {

      }
    }
  }

  @Override
  public Context getContext() {
    return mContext;
  }

  @OnClick(R2.id.share_btn)
  public void onViewClicked() {
    int currentItem = viewPager.getCurrentItem();
    // Guards against an empty list, where current item 0 has no entry.
    if (currentItem < 0 || currentItem >= mDataList.size()) {
      return;
    }
    final ShareImgInfoRep rep = mDataList.get(currentItem);

    // Nothing happens until the current page's image has been composited.
    if (rep.getBitmap() != null) {
      View view = viewPager.getChildAt(currentItem);
      ((ImageView)view.findViewById(com.qk.mine.R.id.share_img)).setImageBitmap(rep.getBitmap());
      // Saves the image to the media store to obtain a URI for the send intent. A null path means
      // the insert failed, and sharing stops there.
      String path = MediaStore.Images.Media
      .insertImage(getActivity().getContentResolver(), rep.getBitmap(), null, null);
      if (path == null) {
        return;
      }
      Uri uri = Uri.parse(path);
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.setType("image/*");
      // The chooser lets the user pick the target app each time.
      startActivity(Intent.createChooser(intent, "分享到"));
    }
  }
}
