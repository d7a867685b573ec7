/*
 * Collects photos for an upload form and inherits location start-up from BaseMapActivity. onCreate
 * builds two three-column image grids, makes the header's back button finish, and checks storage,
 * audio and camera permissions, keeping the outcome in mGranted. Tapping the first grid's add tile
 * opens the camera into a new MediaStore entry when permissions are held, and otherwise asks
 * again. The second grid's add tile only re-requests permissions. Location fixes posted on
 * "baidu_location" are observed and logged.
 */
package com.qk.simple.scenicSpot;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.HeaderView;
import com.qk.simple.R;
import com.qk.simple.adapter.GridImageAdapter;
import com.qk.simple.util.FullyGridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/simple/UploadInformation")
public class UploadInformation extends BaseMapActivity {

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;

    /**
     * Backing lists for the two grids, passed to their adapters through setList.
     */
    private List<String> selectList1 = new ArrayList<>();
    private List<String> selectList2 = new ArrayList<>();

    private GridImageAdapter adapter1;
    private GridImageAdapter adapter2;

    /**
     * Activity request codes; TAKEPICTURE goes out with the camera intent and is matched in
     * onActivityResult.
     */
    private static final int PERSONALALBUMADD = 0x00000000;
    private static final int TAKEPICTURE      = 0x00000001;
    private static final int CHOOSEPICTUE     = 0x00000002;
    private static final int CROPPICTURE      = 0x00000003;

    /**
     * Differs from BaseMapActivity's request code 1, so each onRequestPermissionsResult branch
     * handles only its own request.
     */
    private final int GET_PERMISSION_REQUEST = 100;
    /**
     * Stays false until all four permissions are confirmed, either by getPermissions or by a full
     * grant in onRequestPermissionsResult.
     */
    private boolean mGranted                 = false;

    private TextView address;
    private EditText address2;
    private HeaderView headerView;
    private TextView upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, so the location client and its permission request start
        // before this layout exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_upload_information);
        ButterKnife.bind(this);
        init();
        setGridView();
        getPermissions();

        // This activity is the lifecycle owner, so updates arrive only while it is active and the
        // observer is removed on destroy.
        LiveDataBus.get().getChannel("baidu_location", BDLocation.class).observe(this, new Observer<BDLocation>() {
            @Override
            public void onChanged(BDLocation bdLocation) {
                Log.d("devlog", "LiveDataBus.get().getChannel");
                // The first log runs on every change; the address is read only for a non-null
                // location.
                if(bdLocation!=null){
                    Log.d("devlog", "LiveDataBus.get().getChannel bdLocation==" + bdLocation.getAddrStr());
                }
            }
        });
    }

    private void init() {
        headerView = findViewById(R.id.headerView);
        headerView.setHeaderLayoutVisibible(true);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        address = findViewById(R.id.address);
        address2 = findViewById(R.id.address2);
        upload = findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void setGridView() {
        // Each grid gets its own manager with 3 columns in vertical orientation, because one
        // layout manager cannot serve two RecyclerViews.
        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        recyclerView1.setLayoutManager(manager1);
        adapter1 = new GridImageAdapter(this, true,onAddPicClickListener1);
        recyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectList1.size();
            }
        });
        // The first grid starts with one entry before its list is set, and the second starts
        // empty.
        selectList1.add("111.jpg");
        adapter1.setList(selectList1);

        recyclerView2.setLayoutManager(manager2);
        adapter2 = new GridImageAdapter(this, true,onAddPicClickListener2);
        recyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectList2.size();
            }
        });
        adapter2.setList(selectList2);
    }

    //拍照
    private void chooseCamera() {
        // Without mounted external storage this toasts and returns before any MediaStore entry is
        // created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(UploadInformation.this, "内存卡不存在!", Toast.LENGTH_LONG).show();
            return;
        }

        // The display name is a 14-digit timestamp with second resolution, so two shots taken in
        // the same second share a name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, sdf.format(new Date(System.currentTimeMillis())));
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
        // insert creates an image row and returns its content Uri. The camera writes into it
        // through EXTRA_OUTPUT, and onActivityResult later reads it.
        pictureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        //指定照片保存路径（SD卡）
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        startActivityForResult(intent, TAKEPICTURE);
    }

    /**
     * Uri of the most recent capture; null until chooseCamera has inserted one.
     */
    private Uri pictureUri = null;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener1 = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // mGranted reflects the last check. When it is false, getPermissions checks again and
            // may show the system request instead of the camera.
            if(mGranted){
                chooseCamera();
            }else {
                getPermissions();
            }
        }
    };


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener2 = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            if(!mGranted){
                getPermissions();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture logs nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKEPICTURE:
                    if(pictureUri!=null){
                        Log.d("devlog","pictureUri=="+pictureUri.getPath());
                    }
                    break;
            }
        }
    }

    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
            // mGranted becomes true only if all four are granted. If any is missing, the whole
            // list is requested and mGranted stays false until the result arrives.
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, mPermissionList[1]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, mPermissionList[2]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, mPermissionList[3]) == PackageManager.PERMISSION_GRANTED) {
                mGranted = true;
            } else {
                ActivityCompat.requestPermissions(this, mPermissionList, GET_PERMISSION_REQUEST);
                mGranted = false;
            }
        }
    }

    /**
     * super runs first, so BaseMapActivity still handles its own request code 1 through this
     * override.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Starts true only when results exist, and any refusal then clears it. Example: {0, 0,
            // -1, 0} sets false at the third entry and shows the settings toast. An empty array,
            // as on an interrupted request, goes straight to the else toast.
            mGranted = grantResults.length >= 1;
            if (grantResults.length >= 1) {
                for (int grantResult : grantResults) {
                    //判断是否所有的权限都已经授予了
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        mGranted = false;
                        break;
                    }
                }
                if (!mGranted) {
                    Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                }else {
                    Log.d("devlog", "111");
                }
            } else {
                Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
