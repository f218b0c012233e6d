/*
 * Lists every file found under the app's download directory, shows each with its size and an icon
 * or thumbnail, and lets the user open or install a file, delete one, or delete all. Each time the
 * page becomes visible, getFilesFromSDCard rebuilds downlodeFileArray from a recursive scan that
 * getFiles writes into lstFile, then initData wires the RecyclerView, swipe menu and adapter to
 * that list. The swipe-delete handler and the delete-all dialog both rescan and hand the same list
 * back to the adapter. Tapping a row goes to onItemClick, which picks an install, launch, view or
 * picker intent by file suffix.
 */
package com.dr.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dr.DemoApplication;
import com.dr.R;
import com.dr.adapter.ApkListAdapter;
import com.dr.bean.APKBean;
import com.dr.utils.ApkDealUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.dr.utils.ImageUtils;
import com.dr.utils.SDCardUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlreadyLoadFragment extends AbstractFragment implements ApkListAdapter.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.recycleview_download)
    SwipeMenuRecyclerView recycleviewDownload;
    @Bind(R.id.tv_delete_all)
    TextView tvDeleteAll;

    @Bind(R.id.is_null)
    TextView is_null;
    /**
     * Created in initData, which also registers the swipe and delete-all handlers that use it, so
     * those handlers only run after it exists.
     */
    private ApkListAdapter recyclerViewAdapter;
    /**
     * Paths collected by one getFiles scan; emptied at the start of each scan.
     */
    private List<String> lstFile = new ArrayList<>();
    /**
     * One entry per scanned file; created once per view and refilled in place by every scan, and
     * this same list object is given to the adapter through setData.
     */
    private ArrayList<APKBean> downlodeFileArray;
    /**
     * Holds the bitmap decoded most recently by getFilesFromSDCard, either an image thumbnail or
     * the default icon; onDestroyView recycles it.
     */
    private Bitmap imageThumbnail;
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {// 创建菜单：
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Button width comes from the item_height dimension resource; its height fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 删除
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    private OnSwipeMenuItemClickListener mMenuItemClickListener = new OnSwipeMenuItemClickListener() {// 菜单点击监听
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭菜单

            // The right menu holds a single delete item at index 0, so any other menu position is
            // ignored.
            if (menuPosition == 0) {
                try {
                    // Deletes the file behind the swiped row, then rescans the whole directory
                    // instead of removing one entry, so the list matches what is on disk; any
                    // exception here shows a failure toast instead.
                    ApkDealUtils.deleteFile(DemoApplication.DOWNLOAD_PATH + downlodeFileArray.get(adapterPosition).getAddress());
                    getFilesFromSDCard();
                    recyclerViewAdapter.setData(downlodeFileArray);
                    recyclerViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public static AlreadyLoadFragment newInstance() {
        return new AlreadyLoadFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_load_already, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created once per view; later scans clear and refill this same list.
        downlodeFileArray = new ArrayList<>();

    }

    @Override
    public void onNetAvailable() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, the directory is rescanned and the list and adapter
        // are set up again, so files added meanwhile show up.
        if (isVisibleToUser) {
            getFilesFromSDCard();
            initData();

        }
    }

    private void initData() {

        recycleviewDownload.setLayoutManager(new LinearLayoutManager(activity));
        // Item大小固定，提高RecyclerView的显示效率。
        recycleviewDownload.setHasFixedSize(true);
        recycleviewDownload.setSwipeMenuCreator(mSwipeMenuCreator);
        recycleviewDownload.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerViewAdapter = new ApkListAdapter();
        recyclerViewAdapter.setData(downlodeFileArray);
        recycleviewDownload.setAdapter(recyclerViewAdapter);
        recycleviewDownload.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerViewAdapter.setOnItemClickListener(this);
        // With no files the delete-all action is hidden and the empty message shown, otherwise the
        // reverse; e.g. three files found gives size 3, so tvDeleteAll is visible and is_null is
        // gone.
        if (downlodeFileArray.size() == 0) {
            tvDeleteAll.setVisibility(View.GONE);
            is_null.setVisibility(View.VISIBLE);
        } else {
            tvDeleteAll.setVisibility(View.VISIBLE);
            is_null.setVisibility(View.GONE);
        }
        tvDeleteAll.setOnClickListener(this);
    }

    private void getFilesFromSDCard() {
        // getFiles only appends, so lstFile must be cleared before each scan or entries would
        // repeat.
        lstFile.clear();
        getFiles(DemoApplication.DOWNLOAD_PATH, ".apk", true);

        downlodeFileArray.clear();
        // Each path is sorted by suffix, and the match is case-sensitive: .apk gets the package
        // icon and an installed label, .jpg or .png gets a thumbnail made with size argument 200,
        // anything else gets the ic_dr drawable; e.g. photo.JPG matches neither lowercase suffix
        // and gets the default icon.
        for (int i = 0; i < lstFile.size(); i++) {
            if (lstFile.get(i).endsWith(".apk")) {
                Log.e(".apk---", lstFile.get(i));
                String address = lstFile.get(i);
                String fileSize = ApkDealUtils.getFileSize(address);
                // These two label strings are the exact values onItemClick compares against to
                // choose between installing and launching.
                String apkInstalled = ApkDealUtils.isApkInstalled(activity, address) ? "已安装" : "未安装";
                Log.e("apkInstalled", address);
                downlodeFileArray.add(new APKBean(address, fileSize, ImageUtils.drawableToBitamp(ApkDealUtils.getApkIcon(activity, address)), apkInstalled));
            } else if (lstFile.get(i).endsWith(".jpg") || lstFile.get(i).endsWith(".png")) {
                Log.e(".jpg---", lstFile.get(i));
                String address = lstFile.get(i);
                String fileSize = ApkDealUtils.getFileSize(address);
                imageThumbnail = ImageUtils.getImageThumbnail(address, 200);
                downlodeFileArray.add(new APKBean(address, fileSize, imageThumbnail, ""));
            } else {
                Log.e("else---", lstFile.get(i));
                String address = lstFile.get(i);
                String fileSize = ApkDealUtils.getFileSize(address);
                imageThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_dr);
                downlodeFileArray.add(new APKBean(address, fileSize, imageThumbnail, ""));
            }
        }
    }

    /**
     * 递归收集path目录下所有文件的路径到lstFile，跳过隐藏目录。
     * extension与isIterative未被使用。
     *
     * @param path        要遍历的目录
     * @param extension   扩展名（未使用）
     * @param isIterative 是否递归（未使用）
     */
    public void getFiles(String path, String extension, boolean isIterative) {
        // listFiles returns null for a missing or unreadable directory, so an absent download
        // folder simply adds no entries.
        File[] files = new File(path).listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    lstFile.add(f.getPath());
                    Log.e("f.getPath()", f.getPath());

                } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1) {
                    getFiles(f.getPath(), extension, isIterative);
                }
            }
        }
    }


    @Override
    public void onItemClick(String path, String isInatall) {


        // Nothing happens when external storage is not available.
        if (SDCardUtils.isSDCardEnable()) {
            // The clicked path is appended to DOWNLOAD_PATH to build the file used by every branch
            // below.
            String filePath = DemoApplication.DOWNLOAD_PATH + path;
            // APK rows pick install or launch by the exact label set during the scan; an APK with
            // any other label reaches the final picker branch.
            if (path.endsWith(".apk") && isInatall.equals("未安装")) {
                ApkDealUtils.installApk(activity,new File(filePath));
            } else if (path.endsWith(".apk") && isInatall.equals("已安装")) {
                ApkDealUtils.openAPP(activity,filePath);
            } else if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".JPEG")) {
                File file = new File(filePath);

                // The viewer starts only when the path names an existing regular file.
                if (file != null && file.isFile()) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivity(intent);
                }
            } else if (path.endsWith(".mp4")) {
                File file = new File(filePath);

                if (file != null && file.isFile()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                }
            } else {

                // 由用户去选择
                File rawfile = new File(filePath);
                File file = new File(rawfile.getParent());
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setDataAndType(Uri.fromFile(file), "*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivity(intent);

            }

        }
    }


    @Override
    public void onNetNotAvailable() {

    }

    @Override
    public void onClick(View v) {
        // initData registers this listener only on the delete-all label.
        if (v.getId() == R.id.tv_delete_all) {


            new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("确定全部删除吗?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Removes the whole download path and rescans, then switches straight
                            // to the empty-state views without checking the rescanned size.
                            ApkDealUtils.deleteFile(DemoApplication.DOWNLOAD_PATH);
                            getFilesFromSDCard();
                            tvDeleteAll.setVisibility(View.GONE);
                            is_null.setVisibility(View.VISIBLE);

                            recyclerViewAdapter.setData(downlodeFileArray);
                            recyclerViewAdapter.notifyDataSetChanged();
                        }

                    }).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three view fields set by the generated binder.
        ButterKnife.unbind(this);
        // 释放缩略图占用的内存
        if (imageThumbnail != null) {
            imageThumbnail.recycle();
            // Nulling after recycle means a repeated onDestroyView skips the null check and never
            // recycles the same bitmap twice.
            imageThumbnail = null;
            System.gc();// 提醒系统及时回收

        }
    }
}
