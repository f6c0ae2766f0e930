/*
 * Connects the home fragment's Java fields to the views in its layout, and sends clicks on many of
 * those views to one handler. bind looks up each view by its R.id in the given source, casts it to
 * the type of the matching field on the target, and stores it there. Where the field also names
 * method 'onClick', it attaches a debouncing listener that forwards the click to target.onClick.
 * unbind later clears every field that bind filled, so bind must run before the fragment touches
 * any of these fields, and unbind marks the point after which they read as null.
 */
package cn.com.altara.client12580.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.view.MyGifView;
import cn.com.altara.client12580.widget.RiseNumberTextView;
import cn.com.altara.client12580.widget.VerticalSwipeRefreshLayout;

/**
 * Typed on T extends MainHomeFragment so the same binder also serves subclasses of the fragment:
 * it writes only fields and calls only onClick, which a subclass inherits. Every field it touches
 * has to be reachable from this package, so none of them may be private.
 */
public class MainHomeFragment$$ViewBinder<T extends MainHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom, one view at a time. Each step finds the view, writes the field and, for
   * clickable views, attaches a listener. If any lookup or cast fails, the exception stops the
   * method at that point, so the earlier fields are set, the later ones stay null, and the earlier
   * listeners stay attached. The target is final because each anonymous listener captures it and
   * calls back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each setOnClickListener call must therefore
    // come right after its own findRequiredView, before the variable is overwritten. Moving a
    // listener below a later lookup would attach it to the wrong view.
    View view;
    // findRequiredView throws instead of returning null when the id is not found in source. The
    // quoted text (field plus method) goes into that error message. The view therefore has to
    // exist in every layout variant the fragment inflates; otherwise the whole bind fails.
    view = finder.findRequiredView(source, R.id.imgCityArrow, "field 'imgCityArrow' and method 'onClick'");
    // castView casts the found view to the declared type of imgCityArrow. A mismatch between the
    // layout's widget class and the field type fails here with an error naming the field, not
    // later as a ClassCastException at the point of use.
    target.imgCityArrow = finder.castView(view, R.id.imgCityArrow, "field 'imgCityArrow'");
    // DebouncingOnClickListener turns a second tap that arrives before its pending re-enable has
    // run into a no-op. The flag it checks is shared by all such listeners, so a quick tap on one
    // view can suppress a tap on another view bound here. Only the first click is forwarded to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in this method calls the same target.onClick with the clicked view.
        // onClick therefore has to tell the sources apart itself, for example by p0.getId();
        // renaming or dropping one of these ids needs a matching change there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeater, "field 'tvWeater' and method 'onClick'");
    target.tvWeater = finder.castView(view, R.id.tvWeater, "field 'tvWeater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature' and method 'onClick'");
    target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPmzs, "field 'tvPmzs' and method 'onClick'");
    target.tvPmzs = finder.castView(view, R.id.tvPmzs, "field 'tvPmzs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here, because the field description names only the field. imgUserPhotoNotLogin
    // is bound for display or state changes by the fragment, and taps on it do nothing through
    // this binder unless the fragment sets a listener itself.
    view = finder.findRequiredView(source, R.id.imgUserPhoto_notLogin, "field 'imgUserPhotoNotLogin'");
    target.imgUserPhotoNotLogin = finder.castView(view, R.id.imgUserPhoto_notLogin, "field 'imgUserPhotoNotLogin'");
    view = finder.findRequiredView(source, R.id.game_gold, "field 'gameGold'");
    target.gameGold = finder.castView(view, R.id.game_gold, "field 'gameGold'");
    view = finder.findRequiredView(source, R.id.flGold_notLogin, "field 'flGoldNotLogin'");
    target.flGoldNotLogin = finder.castView(view, R.id.flGold_notLogin, "field 'flGoldNotLogin'");
    // llNotLogin and llInfo are both clickable containers. A tap that lands on a clickable child
    // such as imgUserPhoto is consumed by the child's listener first, so the fragment's onClick
    // sees the child's view, not the container's.
    view = finder.findRequiredView(source, R.id.llNotLogin, "field 'llNotLogin' and method 'onClick'");
    target.llNotLogin = finder.castView(view, R.id.llNotLogin, "field 'llNotLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llInfo, "field 'llInfo' and method 'onClick'");
    target.llInfo = finder.castView(view, R.id.llInfo, "field 'llInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUserPhoto, "field 'imgUserPhoto' and method 'onClick'");
    target.imgUserPhoto = finder.castView(view, R.id.imgUserPhoto, "field 'imgUserPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
    target.imgLevel = finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
    view = finder.findRequiredView(source, R.id.tvFlowArrow, "field 'tvFlowArrow' and method 'onClick'");
    target.tvFlowArrow = finder.castView(view, R.id.tvFlowArrow, "field 'tvFlowArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFlow, "field 'tvFlow' and method 'onClick'");
    target.tvFlow = finder.castView(view, R.id.tvFlow, "field 'tvFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBillArrow, "field 'tvBillArrow' and method 'onClick'");
    target.tvBillArrow = finder.castView(view, R.id.tvBillArrow, "field 'tvBillArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBill, "field 'tvBill' and method 'onClick'");
    target.tvBill = finder.castView(view, R.id.tvBill, "field 'tvBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tvGold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    target.imgGoldEnd = finder.castView(view, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    // flGold is clickable, while its children tvGold and imgGoldEnd, bound just above, have no
    // listener. Taps on those children therefore fall through to flGold, and onClick receives
    // flGold as p0.
    view = finder.findRequiredView(source, R.id.flGold, "field 'flGold' and method 'onClick'");
    target.flGold = finder.castView(view, R.id.flGold, "field 'flGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.llLogin, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.flDetailInfo, "field 'flDetailInfo'");
    target.flDetailInfo = finder.castView(view, R.id.flDetailInfo, "field 'flDetailInfo'");
    // Bound as a plain field with no click handler. Whatever type refreshLocal declares, castView
    // checks it against the widget in the layout, so changing either side alone breaks binding
    // here.
    view = finder.findRequiredView(source, R.id.refresh_local, "field 'refreshLocal'");
    target.refreshLocal = finder.castView(view, R.id.refresh_local, "field 'refreshLocal'");
    view = finder.findRequiredView(source, R.id.flGame, "field 'flGame'");
    target.flGame = finder.castView(view, R.id.flGame, "field 'flGame'");
    view = finder.findRequiredView(source, R.id.flBg, "field 'flBg' and method 'onClick'");
    target.flBg = finder.castView(view, R.id.flBg, "field 'flBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flShopping, "field 'flShopping'");
    target.flShopping = finder.castView(view, R.id.flShopping, "field 'flShopping'");
    view = finder.findRequiredView(source, R.id.imgRight, "field 'imgRight' and method 'onClick'");
    target.imgRight = finder.castView(view, R.id.imgRight, "field 'imgRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv1, tv2 and tv3 each get their own listener, but all three land in the same onClick. Their
    // ids are the only thing that distinguishes them there.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCenter, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.llCenter, "field 'llCenter'");
    view = finder.findRequiredView(source, R.id.llGallery, "field 'llGallery'");
    target.llGallery = finder.castView(view, R.id.llGallery, "field 'llGallery'");
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.containerList, "field 'containerList'");
    target.containerList = finder.castView(view, R.id.containerList, "field 'containerList'");
    view = finder.findRequiredView(source, R.id.ivGold, "field 'ivGold'");
    target.ivGold = finder.castView(view, R.id.ivGold, "field 'ivGold'");
    view = finder.findRequiredView(source, R.id.view_round_bg, "field 'viewRoundBg' and method 'onClick'");
    target.viewRoundBg = finder.castView(view, R.id.view_round_bg, "field 'viewRoundBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goodFriend, "field 'llGoodFriend' and method 'onClick'");
    target.llGoodFriend = finder.castView(view, R.id.ll_goodFriend, "field 'llGoodFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is assigned directly without castView. No type check happens and the field is
    // written as the raw View found for red_dot_friend, so that field must be declared as View or
    // a supertype of it. Any widget type in the layout is accepted.
    view = finder.findRequiredView(source, R.id.red_dot_friend, "field 'redDotFriend'");
    target.redDotFriend = view;
    // Same direct assignment as redDotFriend: redDotExchange receives the raw View with no cast.
    // Any widget class used for red_dot_exchange in the layout is accepted.
    view = finder.findRequiredView(source, R.id.red_dot_exchange, "field 'redDotExchange'");
    target.redDotExchange = view;
    view = finder.findRequiredView(source, R.id.rl_exchange, "field 'rlExchange' and method 'onClick'");
    target.rlExchange = finder.castView(view, R.id.rl_exchange, "field 'rlExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ydj, "field 'rlYdj' and method 'onClick'");
    target.rlYdj = finder.castView(view, R.id.rl_ydj, "field 'rlYdj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Direct assignment again. redDotDiscover is not clickable through this binder, while the
    // rlDiscover view bound next is.
    view = finder.findRequiredView(source, R.id.red_dot_discover, "field 'redDotDiscover'");
    target.redDotDiscover = view;
    view = finder.findRequiredView(source, R.id.rl_discover, "field 'rlDiscover' and method 'onClick'");
    target.rlDiscover = finder.castView(view, R.id.rl_discover, "field 'rlDiscover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A text view bound as clickable: taps on tvCanCollectNum reach onClick like those on the
    // container views, subject to the same shared debounce.
    view = finder.findRequiredView(source, R.id.tv_can_collect_num, "field 'tvCanCollectNum' and method 'onClick'");
    target.tvCanCollectNum = finder.castView(view, R.id.tv_can_collect_num, "field 'tvCanCollectNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivTree and ivTreeGif, bound further down, are separate ids that each get a listener calling
    // the same onClick. Showing either one leaves taps working without extra wiring.
    view = finder.findRequiredView(source, R.id.iv_tree, "field 'ivTree' and method 'onClick'");
    target.ivTree = finder.castView(view, R.id.iv_tree, "field 'ivTree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llWdj, "field 'llWdj' and method 'onClick'");
    target.llWdj = finder.castView(view, R.id.llWdj, "field 'llWdj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llImageCeter, "field 'llImageCeter'");
    target.llImageCeter = finder.castView(view, R.id.llImageCeter, "field 'llImageCeter'");
    view = finder.findRequiredView(source, R.id.flCenter, "field 'flCenter' and method 'onClick'");
    target.flCenter = finder.castView(view, R.id.flCenter, "field 'flCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The img/ll pairs for 1 to 3 are bound in alternating order with no listeners. Only the
    // lookup order differs from their declaration order, which has no effect because each lookup
    // is independent.
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    // vfShow is bound as a field only. Any flipping or child handling is left to the fragment; the
    // binder does not start or configure it.
    view = finder.findRequiredView(source, R.id.vfShow, "field 'vfShow'");
    target.vfShow = finder.castView(view, R.id.vfShow, "field 'vfShow'");
    view = finder.findRequiredView(source, R.id.tv_gold_number, "field 'tvGoldNumber'");
    target.tvGoldNumber = finder.castView(view, R.id.tv_gold_number, "field 'tvGoldNumber'");
    // tvGetFriendGold is one of the last clickable views in the list. A failure in any earlier
    // lookup means it never receives a listener.
    view = finder.findRequiredView(source, R.id.tv_getFriendGold, "field 'tvGetFriendGold' and method 'onClick'");
    target.tvGetFriendGold = finder.castView(view, R.id.tv_getFriendGold, "field 'tvGetFriendGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.ivGold1, "field 'ivGold1'");
    target.ivGold1 = finder.castView(view, R.id.ivGold1, "field 'ivGold1'");
    view = finder.findRequiredView(source, R.id.iv_tree_gif, "field 'ivTreeGif' and method 'onClick'");
    target.ivTreeGif = finder.castView(view, R.id.iv_tree_gif, "field 'ivTreeGif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBottomView and its child ivBottomHead both get listeners. A tap on the head is handled by
    // the child's listener, and a tap elsewhere in the bar by the container's; both end in onClick
    // with different p0 values.
    view = finder.findRequiredView(source, R.id.ll_bottom_view, "field 'llBottomView' and method 'onClick'");
    target.llBottomView = finder.castView(view, R.id.ll_bottom_view, "field 'llBottomView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bottom_head, "field 'ivBottomHead' and method 'onClick'");
    target.ivBottomHead = finder.castView(view, R.id.iv_bottom_head, "field 'ivBottomHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end of bind, every view is bound as a field only, with no click wiring. A
    // failed lookup among these leaves all listeners already attached.
    view = finder.findRequiredView(source, R.id.ivGold3, "field 'ivGold3'");
    target.ivGold3 = finder.castView(view, R.id.ivGold3, "field 'ivGold3'");
    view = finder.findRequiredView(source, R.id.tvCenter, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tvCenter, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_kaijtw, "field 'tvKaijtw'");
    target.tvKaijtw = finder.castView(view, R.id.tv_kaijtw, "field 'tvKaijtw'");
    view = finder.findRequiredView(source, R.id.tv_zjjb, "field 'tvZjjb'");
    // Last lookup. Reaching the end of bind means every required id was found and every cast
    // succeeded, so the fragment can rely on all bound fields being non-null until unbind.
    target.tvZjjb = finder.castView(view, R.id.tv_zjjb, "field 'tvZjjb'");
  }

  /**
   * Clears each field that bind set, so the target no longer holds these views after the layout is
   * torn down. It only writes null: the listeners attached in bind stay on the views and keep
   * their reference to target. Code that reads these fields after unbind must expect null.
   */
  @Override public void unbind(T target) {
    // Each line pairs with one assignment in bind. A field added there needs its own null here, or
    // it keeps pointing at the old view after unbind.
    target.imgCityArrow = null;
    target.tvCity = null;
    target.tvWeater = null;
    target.tvTemperature = null;
    target.tvPmzs = null;
    target.imgUserPhotoNotLogin = null;
    target.gameGold = null;
    target.flGoldNotLogin = null;
    target.llNotLogin = null;
    target.llInfo = null;
    target.imgUserPhoto = null;
    target.tvUserName = null;
    target.imgLevel = null;
    target.tvFlowArrow = null;
    target.tvFlow = null;
    target.tvBillArrow = null;
    target.tvBill = null;
    target.tvGold = null;
    target.imgGoldEnd = null;
    target.flGold = null;
    target.llLogin = null;
    target.flDetailInfo = null;
    target.refreshLocal = null;
    target.flGame = null;
    target.flBg = null;
    target.flShopping = null;
    target.imgRight = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llCenter = null;
    target.llGallery = null;
    target.gallery = null;
    target.container = null;
    target.containerList = null;
    target.ivGold = null;
    target.viewRoundBg = null;
    target.llGoodFriend = null;
    target.redDotFriend = null;
    target.redDotExchange = null;
    target.rlExchange = null;
    target.rlYdj = null;
    target.redDotDiscover = null;
    target.rlDiscover = null;
    target.tvCanCollectNum = null;
    target.ivTree = null;
    target.llWdj = null;
    target.llImageCeter = null;
    target.flCenter = null;
    target.img1 = null;
    target.ll1 = null;
    target.img2 = null;
    target.ll2 = null;
    target.img3 = null;
    target.ll3 = null;
    target.vfShow = null;
    target.tvGoldNumber = null;
    target.tvGetFriendGold = null;
    target.tvLeft = null;
    target.ivGold1 = null;
    target.ivTreeGif = null;
    target.llBottomView = null;
    target.ivBottomHead = null;
    target.ivGold3 = null;
    target.tvCenter = null;
    target.tvKaijtw = null;
    target.tvZjjb = null;
  }
}
