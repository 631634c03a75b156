/*
 * Builds the home screen: a pull-to-refresh page with an image carousel, a scrolling notice strip,
 * a three-column product grid and entry buttons that open other screens. Every server load goes
 * through an ApiInterface call that takes a MySubcriber wrapping an HttpResultCallback. The
 * callbacks write into the fields bannerList, bannerImgRes and mNoticeInfos and then redraw the
 * matching widget. init must run first, because initView creates productAdapter and looks up the
 * views that every later callback touches. onStart loads the main carousel, onStop halts its
 * turning, onResume reloads notices and products, and a pull-down refresh repeats these loads; the
 * place code given to loadBanner decides what its reply is used for.
 */
package com.calmeria.qwsh.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.calmeria.qwsh.R;
import com.calmeria.qwsh.app.PcddApp;
import com.calmeria.qwsh.impl.BannerImageHolderView;
import com.calmeria.qwsh.impl.OnLoginClickListener;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.BannerInfo;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.network.bean.ProductInfo;
import com.calmeria.qwsh.network.request.BannerListRequest;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.NoticeDetRequest;
import com.calmeria.qwsh.network.request.NoticeListRequest;
import com.calmeria.qwsh.ui.AccountRecordFilterActivity;
import com.calmeria.qwsh.ui.QiangDanActivity;
import com.calmeria.qwsh.ui.QiangDanListActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.SettingActivity;
import com.calmeria.qwsh.ui.WanfaActivity;
import com.calmeria.qwsh.ui.WebLoadActivity;
import com.calmeria.qwsh.ui.ZhuShouActivity;
import com.calmeria.qwsh.ui.adapter.ProductListAdapter;
import com.calmeria.qwsh.ui.adapter.divider.CommonItemDecoration;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.CustomDialog;
import com.calmeria.qwsh.ui.widget.NoticeView;
import com.calmeria.qwsh.ui.widget.ZhongJiangView;
import com.calmeria.qwsh.ui.widget.dialog.PingIpDlg;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.util.CheckUtil;
import com.calmeria.qwsh.util.CommonUtil;
import com.calmeria.qwsh.util.CustomDialogUtil;
import com.calmeria.qwsh.util.FastBlurUtil;
import com.calmeria.qwsh.util.HostUtil;
import com.calmeria.qwsh.util.ImageUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.VersionUtil;
import com.calmeria.qwsh.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Strip of notice titles. setNoticeView fills it from the notice list; with an empty reply,
     * loadDynamic gives it a single welcome line.
     */
    private NoticeView noticeView;
    /**
     * Filled and started only by getNoticeScrolling, with the strings the server returns.
     */
    private ZhongJiangView noticeViewZJ;
    private ConvenientBanner banner;
    private ImageView ivJianjie;
    private ImageView ivBgQiangDan;
    private ImageView ivBgService;
    private ImageView ivBgShouDan;
    private XRefreshView xRefreshView;
    /**
     * Last carousel reply. Its indices match bannerImgRes, so a carousel click at position n reads
     * bannerList.get(n). Only place codes other than "3", "5" and "10" to "14" replace it.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * Image URLs for the carousel, in the same order as bannerList. It is cleared before each
     * refill and handed to setPages in setupBannerView.
     */
    private List<String> bannerImgRes = new ArrayList<>();
    /**
     * Holds the most recent non-empty notice list. An empty reply leaves the previous list in
     * place.
     */
    private List<NoticeInfo> mNoticeInfos = new ArrayList<>();
    /**
     * The notice popup last created. showTips checks it so that a second popup is not stacked over
     * one that is still showing.
     */
    private CustomDialog tipDialog;
    private RecyclerView grProduct;
    /**
     * Created in initView with no data. onResume or getProduct supplies its contents through
     * setData.
     */
    private ProductListAdapter productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * initView must come before initListener, because initListener configures xRefreshView and the
     * click targets that initView looks up.
     */
    @Override
    protected void init(View rootView) {
        initView();
        initListener();
    }

    private void initView() {
        ivBgQiangDan = getView(R.id.ivBgQiangDan);
        ivBgService = getView(R.id.ivBgService);
        ivBgShouDan = getView(R.id.ivBgShouDan);
        xRefreshView = getView(R.id.xRefreshView);
        noticeView = getView(R.id.noticeView);
        noticeViewZJ = getView(R.id.zhongJiangs);
        banner = getView(R.id.bannerHome);
        ivJianjie = getView(R.id.ivJianjie);
        grProduct = getView(R.id.grProduct);

        // The adapter starts with null data until onResume supplies either placeholder items or a
        // server reply.
        productAdapter = new ProductListAdapter(null, activity);
        // Three columns: the twenty placeholder items built in onResume fill six full rows and put
        // two items on a seventh.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager  (activity, 3);
        grProduct.setLayoutManager(layoutManager);
        grProduct.addItemDecoration(new CommonItemDecoration(12,0));
        grProduct.setAdapter(productAdapter);

        // All three background images get the same 1046 by 365 inputs and the same match-screen
        // flag, so they come out the same size.
        ImageUtil.setImageParams(activity, ivBgQiangDan, 1046, 365, true);
        ImageUtil.setImageParams(activity, ivBgShouDan, 1046, 365, true);
        ImageUtil.setImageParams(activity, ivBgService, 1046, 365, true);
    }

    /**
     * Decodes the drawable at full size and blurs it through FastBlurUtil with the value 10.
     * CENTER_CROP then fills the view and crops whatever overflows.
     */
    private void fastImg(int resources, ImageView image) {
        // 得到图片资源
        Resources res = getResources();
        Bitmap bmp = FastBlurUtil.toBlur(BitmapFactory.decodeResource(res, resources), 10);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bmp);
    }

    /**
     * Tab labels indexed by position. getTabView reads this array directly, so positions must lie
     * from 0 to 4.
     */
    private String[] categoryList = new String[]{"公告", "简介", "规则", "合作", "问题"};

    /**
     * Inflates with a null parent, so inflate applies no parent layout params. Position 0 is set
     * in the theme yellow at 22 and every other tab in black at 14; setTextSize with one argument
     * uses sp units.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(categoryList[currentPosition]);
        if (currentPosition == 0) {
            textView.setTextSize(22);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_yellow_theme));
        } else {
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
        }
        return view;
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, so notices and products reload after every return
        // from a screen opened here.
        super.onResume();
        VersionUtil.getVersionInfo(activity);
        loadDynamic();
        //刷新商品活动
        if (UserInfoManager.isLogin(PcddApp.applicationContext)) {
            // Signed-in users get the server list, which replaces the adapter data once onNext
            // arrives; the branch below covers everyone else.
            getProduct();
        } else {

            // Signed-out users see a fixed local list of twenty items drawn from drawables, and no
            // request is made.
            ProductInfo.Info p1 = new ProductInfo.Info(R.drawable.goods_1_1,"褶皱宽松衬衫","0.83");
            ProductInfo.Info p2 = new ProductInfo.Info(R.drawable.goods_1_2,"高收腰V领裙","1.30");
            ProductInfo.Info p3 = new ProductInfo.Info(R.drawable.goods_1_3,"罗纹茄克","0.88");
            ProductInfo.Info p4 = new ProductInfo.Info(R.drawable.goods_1_4,"羊毛羊绒大衣","2.82");
            ProductInfo.Info p5 = new ProductInfo.Info(R.drawable.goods_1_5,"连衣裙女","0.60");
            ProductInfo.Info p6 = new ProductInfo.Info(R.drawable.goods_1_6,"宽腿廓形针织裤","1.26");

            ProductInfo.Info p7 = new ProductInfo.Info(R.drawable.goods_1_7,"高腰牛仔裤女","1.18");
            ProductInfo.Info p8 = new ProductInfo.Info(R.drawable.goods_1_8,"V领长袖上衣","1.68");
            ProductInfo.Info p9 = new ProductInfo.Info(R.drawable.goods_1_9,"PU夹克外套女","2.94");
            ProductInfo.Info p10 = new ProductInfo.Info(R.drawable.goods_2_1,"户外运动包","1.25");

            ProductInfo.Info p11 = new ProductInfo.Info(R.drawable.goods_2_2,"运动内衣女","1.05");
            ProductInfo.Info p12 = new ProductInfo.Info(R.drawable.goods_2_3,"阿迪达斯帽子","0.27");
            ProductInfo.Info p13 = new ProductInfo.Info(R.drawable.goods_2_4,"阿迪达斯男鞋","1.09");
            ProductInfo.Info p14 = new ProductInfo.Info(R.drawable.goods_2_5,"户外登山T恤","0.67");

            ProductInfo.Info p15 = new ProductInfo.Info(R.drawable.goods_2_6,"户外登山裤","2.52");
            ProductInfo.Info p16 = new ProductInfo.Info(R.drawable.goods_2_7,"户外运动外套","2.01");
            ProductInfo.Info p17 = new ProductInfo.Info(R.drawable.goods_2_8,"户外防风背心","0.63");
            ProductInfo.Info p18 = new ProductInfo.Info(R.drawable.goods_2_9,"北面运动帽","0.84");

            ProductInfo.Info p19 = new ProductInfo.Info(R.drawable.goods_3_1,"彪马收纳鞋包","0.42");
            ProductInfo.Info p20 = new ProductInfo.Info(R.drawable.goods_3_2,"耐克足球鞋包","0.48");

            List<ProductInfo.Info> products = new ArrayList<>();
            products.add(p1);
            products.add(p2);
            products.add(p3);
            products.add(p4);
            products.add(p5);
            products.add(p6);
            products.add(p7);
            products.add(p8);
            products.add(p9);
            products.add(p10);
            products.add(p11);
            products.add(p12);
            products.add(p13);
            products.add(p14);
            products.add(p15);
            products.add(p16);
            products.add(p17);
            products.add(p18);
            products.add(p19);
            products.add(p20);

            // The first constructor argument is a fixed 0.1 here, where a logged-in load takes the
            // whole ProductInfo from the server.
            ProductInfo pi = new ProductInfo(0.1,products);

            // Replaces whatever a previous logged-in load put into the grid.
            productAdapter.setData(pi);

        }
    }

    public void initListener() {
        // Seven of these views pass their clicks through an OnLoginClickListener built around this
        // fragment. The other five, tvPing, tvJianJie, llRule, llTuiGuang and llProblem, call
        // onClick directly.
        getView(R.id.tvPing).setOnClickListener(this);
        getView(R.id.llSetting).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.tvService).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.llRecord).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.llRecharge).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.tvJianJie).setOnClickListener(this);
        getView(R.id.llRule).setOnClickListener(this);
        getView(R.id.llTuiGuang).setOnClickListener(this);
        getView(R.id.llProblem).setOnClickListener(this);
        getView(R.id.ivShouDan).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.ivQiangDan).setOnClickListener(new OnLoginClickListener(activity, this));
        getView(R.id.tvZhuShou).setOnClickListener(new OnLoginClickListener(activity, this));

        // Load-more is switched off through setPullLoadEnable, setAutoLoadMore and
        // enableReleaseToLoadMore, and onLoadMore is empty, so only the pull-down path does any
        // work.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // Both overrides only call the superclass, so scrolling adds no behaviour of its own.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A pull-down reloads the host, the notices and carousel "1", and also the products for
        // signed-in users only; signed-out users keep the placeholders. Only loadBanner's
        // callbacks call stopRefresh, so the header is released when the banner request ends,
        // whatever the other requests do.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //更新host
                HostUtil.loadHost(activity);
                //刷新商品活动
                if (UserInfoManager.isLogin(PcddApp.applicationContext)) {
                    getProduct();
                }
                loadDynamic();
                loadBanner("1");
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the main carousel on each start. onStop stops its turning, so it does not keep
        // flipping after the fragment stops.
        loadBanner("1");
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopTurning();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Any id that has no case here does nothing.
        switch (v.getId()) {
            case R.id.tvPing: //机房选取
                // If getPingList returns null, nothing happens, not even a toast. An empty list
                // shows a toast, and a non-empty one opens the picker dialog centred on the
                // screen.
                List<HostInfo> ipList = UserInfoManager.getPingList();
                if (ipList != null) {
                    if (ipList.size() > 0) {
                        new PingIpDlg(activity, UserInfoManager.getPingList()).show(Gravity.CENTER);
                    } else {
                        T.showShort("通道列表为空");
                    }
                }
                break;
            case R.id.tvZhuShou:
                startActivity(new Intent(activity, ZhuShouActivity.class));
                break;

            case R.id.llRecharge:
                startActivity(new Intent(activity, RechargeFirstActivity.class));
                break;

            case R.id.tvJianJie: //简介
                // The four info entries open no screen directly. They request banner places "11"
                // to "14", and loadBanner's callback opens the article screen when the reply has
                // content.
                loadBanner("11");
                break;
            case R.id.llRule: //规则
                loadBanner("12");
                break;
            case R.id.llTuiGuang: //推广
                loadBanner("13");
                break;
            case R.id.llProblem: //问题
                loadBanner("14");
                break;
            case R.id.llSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.llRecord:
                startActivity(new Intent(activity, AccountRecordFilterActivity.class));
                break;
            case R.id.ivQiangDan:
                startActivity(new Intent(activity, QiangDanActivity.class));
                break;
            case R.id.ivShouDan:
                startActivity(new Intent(activity, QiangDanListActivity.class));
                break;
            case R.id.tvService:
                CheckUtil.startCusSvrLive800(activity);
                break;
        }
    }

    /**
     * 快速抢单商品
     */
    private void getProduct() {
        // Sends an empty base request. onStart, onCompleted and onError are all empty, so a failed
        // load leaves the grid as it was: the placeholders or the previous reply.
        BaseRequest req = new BaseRequest();

        HttpResultCallback<ProductInfo> callback = new HttpResultCallback<ProductInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ProductInfo data) {
                double price = data.fanyongBili;
                int num = data.products.size();
                if (num > 0) {
                    ProductInfo.Info info = data.products.get(0);
                    String fanyong = info.fanyong  ;
                }

                // Replaces the whole grid with the server reply.
                productAdapter.setData(data);
            }
        };
        MySubcriber<ProductInfo> s = new MySubcriber<>(activity, callback, false,
                "");
        ApiInterface.getHomeProduct(req, s);
    }



    /**
     * 获取Banner
     */
    private void loadBanner(final String place) {
        // place selects how the reply is used. "10" parses HTML that goes nowhere. "11" to "14"
        // open an article unless isGo is 0. "3" and "5" open a web page or an article according to
        // isGo. Any other code, such as "1", refills the carousel.
        BannerListRequest req = new BannerListRequest();
        req.place = place;
        HttpResultCallback<List<BannerInfo>> callback = new HttpResultCallback<List<BannerInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Called on both completion and error so that the pull-down header is always
                // released. For click-driven calls no refresh is running, and the call still
                // happens.
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
            }

            @Override
            public void onNext(List<BannerInfo> data) {
                // "10" to "14" return before the carousel branch, so they never replace bannerList.
                if ("10".equals(place)) {
                    // Only the first item is read, so this branch needs a reply with at least one
                    // entry.
                    BannerInfo info = data.get(0);
                    CharSequence message;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        message = Html.fromHtml(info.content, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        message = Html.fromHtml(info.content);
                    }
                    return;
                }
                if ("11".equals(place) || "12".equals(place) || "13".equals(place) || "14".equals(place)) {
                    BannerInfo info = data.get(0);
                    // An isGo of 0 means there is nothing to show for these four places, so the
                    // user gets a toast instead of a screen.
                    if (info.isGo == 0) {
                        T.showShort("暂无内容");
                        return;
                    }
                    // Any non-zero isGo opens the article screen, with the banner name as title
                    // and its raw content as the body.
                    Intent intent = new Intent(activity, WanfaActivity.class);
                    intent.putExtra(WanfaActivity.TITLE, info.bannerName);
                    intent.putExtra(WanfaActivity.CONTENT, info.content);
                    startActivity(intent);
                    return;
                }
                // For places "3" and "5": isGo 0 does nothing, 1 opens the web page, and 2 opens
                // the article screen; any other value falls through silently.
                if ("3".equals(place) || "5".equals(place)) {
                    BannerInfo info = data.get(0);
                    if (info.isGo == 0) {
                        return;
                    } else if (info.isGo == 1) { //外链
                        Intent it = new Intent(activity, WebLoadActivity.class);
                        it.putExtra("params_title", info.bannerName);
                        // The detail address is built from the banner id. For id 42 it becomes
                        // WAP_BANNER_DETAIL followed by "?banner_id=42".
                        String url = ApiInterface.WAP_BANNER_DETAIL+"?banner_id=" + info.id;
                        it.putExtra("params_url", url);
                        startActivity(it);
                    } else if (info.isGo == 2) { //文章
                        Intent intent = new Intent(activity, WanfaActivity.class);
                        intent.putExtra(WanfaActivity.TITLE, info.bannerName);
                        intent.putExtra(WanfaActivity.CONTENT, info.content);
                        startActivity(intent);
                    }
                } else {
                    // bannerList is replaced before the URLs are rebuilt, and bannerImgRes is
                    // cleared first so old URLs are not mixed with new ones.
                    bannerList = data;
                    bannerImgRes.clear();

                    // Each BannerInfo is mapped to its image URL in order, and the URLs are
                    // appended on the main thread. setupBannerView runs only once every URL has
                    // been added, so both lists line up index by index. If the stream fails, the
                    // banner is not rebuilt.
                    Observable.from(data)
                            .observeOn(Schedulers.newThread()) // map 在新线程执行
                            .map(new Func1<BannerInfo, String>() {
                                @Override
                                public String call(BannerInfo bannerInfo) {
                                    return bannerInfo.bannerImgurl;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                            .subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                    setupBannerView();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 不执行onCompleted()
                                }

                                @Override
                                public void onNext(String s) {
                                    bannerImgRes.add(s);
                                }
                            });

                }
            }
        };
        MySubcriber<List<BannerInfo>> s;

        // The six place codes that lead to a detail screen pass true as MySubcriber's third
        // argument; every other code passes false.
        if ("3".equals(place) || "5".equals(place) || "11".equals(place) || "12".equals(place) || "13".equals(place) || "14".equals(place)) {
            s = new MySubcriber<>(activity, callback, true,
                    "");
        } else {
            s = new MySubcriber<>(activity, callback, false,
                    "");
        }

        ApiInterface.getBannerList(req, s);
    }

    private void setupBannerView() {
        // Rebuilds the carousel pages from bannerImgRes, using a BannerImageHolderView for each
        // page. A click position indexes bannerList, which was filled from the same reply.
        banner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerImageHolderView();
                    }
                }, bannerImgRes)
                //设置指示器图片
                .setPageIndicator(new int[]{R.drawable.dot_nor,
                        R.drawable.dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        BannerInfo info = bannerList.get(position);
                        // Carousel clicks open info.url directly when isGo is 1. This differs from
                        // places "3" and "5", which build a detail address from the id. An isGo of
                        // 2 opens the article, and any other value does nothing.
                        if (info.isGo == 1) { //外链
                            Intent intent = new Intent(activity, WebLoadActivity.class);
                            intent.putExtra("params_title", info.bannerName);
                            intent.putExtra("params_url", info.url);
                            startActivity(intent);
                        } else if (info.isGo == 2) { //文章
                            Intent intent = new Intent(activity, WanfaActivity.class);
                            intent.putExtra(WanfaActivity.TITLE, info.bannerName);
                            intent.putExtra(WanfaActivity.CONTENT, info.content);
                            startActivity(intent);
                        }
                    }
                });
        // Turning starts only with more than one page. For example, three banners flip every 3000
        // ms, while a single banner is held still.
        if (bannerList != null) {
            if (bannerList.size() > 1) {
                banner.startTurning(3000);
            } else {
                banner.stopTurning();
            }
        }
    }

    /**
     * 滚动中奖信息
     */
    private void getNoticeScrolling() {
        // Fills noticeViewZJ with the returned strings and starts it flipping. A failure shows the
        // network-error text from NetWorkUtil as a toast.
        BaseRequest req = new BaseRequest();

        HttpResultCallback<List<String>> callback = new HttpResultCallback<List<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<String> strings) {

                noticeViewZJ.addZhongJiang(strings);
                noticeViewZJ.startFlipping();
            }
        };
        MySubcriber<List<String>> s = new MySubcriber<>(activity, callback, false,
                "");
        ApiInterface.getNoticeScrolling(req, s);
    }

    /**
     * 加载公告列表
     */
    private void loadDynamic() {
        // Asks for the first page of ten notices of type "1". onError is empty, so a failed load
        // leaves the strip and mNoticeInfos unchanged.
        NoticeListRequest req = new NoticeListRequest();
        req.type = "1";
        req.pageNo = "1";
        req.pageSize = "10";

        HttpResultCallback<List<NoticeInfo>> callback = new HttpResultCallback<List<NoticeInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<NoticeInfo> noticeInfos) {
                List<String> tipList = new ArrayList<>();

                // A non-empty reply is stored, its first titles scroll, and its first notice may
                // pop up. An empty reply shows only a welcome line built from the app name.
                if (noticeInfos.size() > 0) {
                    mNoticeInfos = noticeInfos;
                    setNoticeView(noticeInfos, tipList);
                    setNoticeDialog(noticeInfos);

                } else {
                    tipList.add("欢迎来到" + getString(R.string.app_name));
                    // With only the welcome line, startFlipping is not called on this path.
                    noticeView.addNotices(tipList);
                }
            }
        };
        MySubcriber<List<NoticeInfo>> s = new MySubcriber<>(activity, callback, false,
                "");
        ApiInterface.getNoticeList(req, s);
    }

    //公告弹窗
    private void setNoticeDialog(List<NoticeInfo> noticeInfos) {
        // Only the first notice in the list can pop up, and only when its status is not 1. On
        // Android N and later, HTML is parsed in legacy mode; older releases use the
        // single-argument fromHtml.
        NoticeInfo mInfo = null;
        if (noticeInfos != null && noticeInfos.size() > 0) {
            mInfo = noticeInfos.get(0);
        }

        if (mInfo != null && 1 != mInfo.status) {
            CharSequence message;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message = Html.fromHtml(mInfo.content, Html.FROM_HTML_MODE_LEGACY);
            } else {
                message = Html.fromHtml(mInfo.content);
            }

            // loadDynamic runs on every resume, so a first notice whose status is not 1 pops up
            // again each time, unless the previous dialog is still showing.
            showTips(mInfo.id, mInfo.title, message);
        }
    }

    private void showTips(final int id, String title, CharSequence message) {
        // A request made while a popup is still open is dropped, so the countdown is not
        // restarted. message.toString removes the HTML styling, and the dialog receives plain
        // text.
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog =
                    CustomDialogUtil.showTipsDialog(getActivity(), title, message.toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Confirming dismisses the dialog and then requests this notice's
                            // details by id. The reply is not used on this screen.
                            getNoticeDetails(id);
                        }
                    });
            CountDownTime(tipDialog);
        }
    }

    /**
     * 设置弹窗确定按钮倒计时
     */
    private void CountDownTime(final CustomDialog dialog) {
        // Locks the dialog for 7000 ms with 1000 ms ticks. The OK button is grey and disabled, and
        // the dialog cannot be cancelled or dismissed by an outside touch until the timer
        // finishes.
        int time = 7000;
        final Button btnOk = dialog.getOkView();
        btnOk.setTextColor(ContextCompat.getColor(activity, R.color.white));
        btnOk.setBackgroundResource(R.drawable.btn_gray);
        btnOk.setEnabled(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CountDownTimer timer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 6980 ms left shows "已阅读6".
                String sec = String.valueOf(millisUntilFinished / 1000);
                btnOk.setText("已阅读" + sec);
            }

            public void onFinish() {
                // On finish the button turns green and becomes enabled, and the dialog can be
                // cancelled again, including by a touch outside it.
                btnOk.setTextColor(ContextCompat.getColor(activity, R.color.white));
                btnOk.setBackgroundResource(R.drawable.btn_green);
                btnOk.setEnabled(true);
                btnOk.setText("已阅读");
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        };

        timer.start(); // 启动定时器
    }

    private void getNoticeDetails(final int noticeId) {
        NoticeDetRequest req = new NoticeDetRequest();
        // The numeric id is sent as a string. All four callbacks are empty, so nothing on this
        // screen depends on the reply.
        req.noticeId = noticeId + "";

        HttpResultCallback<NoticeInfo> callback = new HttpResultCallback<NoticeInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(NoticeInfo s) {
            }
        };
        MySubcriber<NoticeInfo> s = new MySubcriber<>(activity, callback, false,
                "");
        ApiInterface.getNoticeDetails(req, s);
    }

    /**
     * 滚动公告
     */
    private void setNoticeView(final List<NoticeInfo> noticeInfos, List<String> tipList) {
        // At most three titles scroll. One notice is added twice, so the strip holds two entries;
        // for example, five notices give titles 0, 1 and 2.
        final int size = noticeInfos.size() < 3 ? noticeInfos.size() : 3;
        if (size == 1) {
            tipList.add(noticeInfos.get(0).title);
            tipList.add(noticeInfos.get(0).title);
        } else {
            for (int i = 0; i < size; i++) {
                tipList.add(noticeInfos.get(i).title);
            }
        }
        noticeView.addNotices(tipList);
        noticeView.startFlipping();
        // The listener is replaced on each load and captures that load's list and size.
        noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(int position) {

                NoticeInfo item;
                // With a single notice, both strip entries map back to notice 0. Otherwise the
                // strip position indexes noticeInfos directly, and positions stay below three.
                if (size == 1) {
                    item = noticeInfos.get(0);
                } else {
                    item = noticeInfos.get(position);
                }
                if (item != null) {
                    CharSequence message;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        message = Html.fromHtml(item.content, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        message = Html.fromHtml(item.content);
                    }

                    showTips(item.id, item.title, message);
                }

            }
        });
    }

    private void getHomeIndex() {
        // Fetches an HTML string, converts it to plain text, and writes it into tvContent through
        // setText. A failure shows the network-error toast.
        BaseRequest req = new BaseRequest();

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
                CharSequence message;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    message = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    message = Html.fromHtml(s);
                }
                setText(R.id.tvContent, message.toString());
            }
        };
        MySubcriber<String> s = new MySubcriber<>(activity, callback, false,
                "");
        ApiInterface.getHomeIndex(req, s);
    }

    /**
     * 设置各种尺寸
     */
    private void setImageParams(ImageView imageView, float ivWidth, float ivHeight, boolean isMatchScreen) {
        // Only the height is set. The width comes from the screen width, either in full or halved
        // after subtracting the 24 gap, and the height is that width divided by ivWidth over
        // ivHeight. On a 1080 px screen with inputs of 1046 by 365 and isMatchScreen true: 1080 /
        // 2.86575 gives 376.
        int screenWidth = CommonUtil.getScreenSize(getContext()).widthPixels;//获取屏幕宽度
        int imageviewWidth;//imageview的宽
        if (isMatchScreen) {
            imageviewWidth = screenWidth - ViewUtil.Dip2Px(getContext(), 0);//减去外间距-->默认为0
        } else {
            // Half-width case: if the 24 gap converts to 72 px, the width is (1080 - 72) / 2 =
            // 504, and the height for a 1046 by 365 image is 175.
            imageviewWidth = (screenWidth - ViewUtil.Dip2Px(getContext(), 24)) / 2;//减去中间间距-->默认为24
        }
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        float screenPersent = ivWidth / ivHeight;//图片宽长比
        int height = (int) (imageviewWidth / screenPersent);//得到Imageview的 按比例缩放之后 的高
        para.height = height;
        imageView.setLayoutParams(para);
    }

}
