/*
 * Binds the views of the game home screen's layout into a GameHomeFragment's fields through
 * ButterKnife and undoes that binding later. bind runs once per inflated layout, and for each view
 * it looks up an id in source, casts the view to the field's declared widget type and stores it on
 * the target. Many views also get a debouncing click listener, and every one of those listeners
 * calls the same target.onClick. unbind clears every field that bind set, so the fragment stops
 * referring to views from a layout it no longer shows.
 */
package cn.com.altara.client12580.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.RiseNumberTextView;
import cn.com.altara.client12580.widget.ScaleOutView;

import com.ant.liao.GifView;

/**
 * The type bound T lets one binder serve GameHomeFragment and any subclass, because bind and
 * unbind only touch fields and the onClick method declared on GameHomeFragment.
 */
public class GameHomeFragment$$ViewBinder<T extends GameHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so bind fails on the first id the layout lacks or the first view
   * whose class does not match its field. Fields assigned before that point stay set and later
   * ones stay null. The description string passed with each id only feeds the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for every id. A listener must be attached right after its lookup
    // and before view is reassigned, or it would land on the next view instead.
    View view;
    // The description names both the field and onClick because this one view feeds the field and
    // also the click handler.
    view = finder.findRequiredView(source, R.id.btnZyz, "field 'btnZyz' and method 'onClick'");
    // castView fails if the layout declares this id as something other than a Button.
    target.btnZyz = (Button) finder.castView(view, R.id.btnZyz, "field 'btnZyz'");
    // The anonymous listener captures the final target, so a click reaches the fragment instance
    // that was bound here. Under ButterKnife's debouncing, a click arriving before the re-enable
    // posted by an earlier click has run is dropped instead of calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to this single onClick, so the handler has to tell sources
        // apart by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    // GifView comes from the com.ant.liao library, so the layout must declare that class for this
    // id or the cast fails.
    view = finder.findRequiredView(source, R.id.gif, "field 'gif'");
    target.gif = (GifView) finder.castView(view, R.id.gif, "field 'gif'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    // This view and the next two are bound as plain fields with no click listener, so a tap on
    // them reaches onClick only if a clickable parent such as flDetailInfo receives it.
    view = finder.findRequiredView(source, R.id.tvNewGoldNum, "field 'tvNewGoldNum'");
    target.tvNewGoldNum = (TextView) finder.castView(view, R.id.tvNewGoldNum, "field 'tvNewGoldNum'");
    view = finder.findRequiredView(source, R.id.llNewGold, "field 'llNewGold'");
    target.llNewGold = (LinearLayout) finder.castView(view, R.id.llNewGold, "field 'llNewGold'");
    view = finder.findRequiredView(source, R.id.llGetGoldBg, "field 'llGetGoldBg'");
    target.llGetGoldBg = (LinearLayout) finder.castView(view, R.id.llGetGoldBg, "field 'llGetGoldBg'");
    // flDetailInfo is a FrameLayout that both is stored and forwards its clicks to onClick.
    view = finder.findRequiredView(source, R.id.flDetailInfo, "field 'flDetailInfo' and method 'onClick'");
    target.flDetailInfo = (FrameLayout) finder.castView(view, R.id.flDetailInfo, "field 'flDetailInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvGold, "field 'tvGold'");
    // tvGold must be the project's RiseNumberTextView widget. Here and for tvCorpsScore, a plain
    // TextView in the layout would make the cast fail.
    target.tvGold = (RiseNumberTextView) finder.castView(view, R.id.tvGold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.ivGold, "field 'ivGold'");
    target.ivGold = (ImageView) finder.castView(view, R.id.ivGold, "field 'ivGold'");
    view = finder.findRequiredView(source, R.id.tvNotGoldMsg, "field 'tvNotGoldMsg'");
    target.tvNotGoldMsg = (TextView) finder.castView(view, R.id.tvNotGoldMsg, "field 'tvNotGoldMsg'");
    // tvCity, tvWeater and tvTemperature each get their own listener, so three separate views all
    // route to the same onClick.
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
    target.tvCity = (TextView) finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and field spelling tvWeater is used as it stands, and it must match the layout's id
    // exactly.
    view = finder.findRequiredView(source, R.id.tvWeater, "field 'tvWeater' and method 'onClick'");
    target.tvWeater = (TextView) finder.castView(view, R.id.tvWeater, "field 'tvWeater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature' and method 'onClick'");
    target.tvTemperature = (TextView) finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onClick'");
    target.llShare = (LinearLayout) finder.castView(view, R.id.llShare, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout's id imgUserPhoto_notLogin maps to the differently spelled field
    // imgUserPhotoNotLogin; the description strings use the field name.
    view = finder.findRequiredView(source, R.id.imgUserPhoto_notLogin, "field 'imgUserPhotoNotLogin'");
    target.imgUserPhotoNotLogin = (ImageView) finder.castView(view, R.id.imgUserPhoto_notLogin, "field 'imgUserPhotoNotLogin'");
    // llNotLogin and llLogin are both bound whatever the login state, so both must exist in the
    // layout even if only one is shown.
    view = finder.findRequiredView(source, R.id.llNotLogin, "field 'llNotLogin' and method 'onClick'");
    target.llNotLogin = (LinearLayout) finder.castView(view, R.id.llNotLogin, "field 'llNotLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgUserPhoto, "field 'imgUserPhoto'");
    target.imgUserPhoto = (ImageView) finder.castView(view, R.id.imgUserPhoto, "field 'imgUserPhoto'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
    target.imgLevel = (ImageView) finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
    // The arrow views and their text views (tvFlowArrow and tvFlow, tvBillArrow and tvBill) each
    // carry a listener, so a tap on either one calls onClick.
    view = finder.findRequiredView(source, R.id.tvFlowArrow, "field 'tvFlowArrow' and method 'onClick'");
    target.tvFlowArrow = (TextView) finder.castView(view, R.id.tvFlowArrow, "field 'tvFlowArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFlow, "field 'tvFlow' and method 'onClick'");
    target.tvFlow = (TextView) finder.castView(view, R.id.tvFlow, "field 'tvFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBillArrow, "field 'tvBillArrow' and method 'onClick'");
    target.tvBillArrow = (TextView) finder.castView(view, R.id.tvBillArrow, "field 'tvBillArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBill, "field 'tvBill' and method 'onClick'");
    target.tvBill = (TextView) finder.castView(view, R.id.tvBill, "field 'tvBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llLogin is stored without a listener, unlike its sibling llNotLogin.
    view = finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
    target.llLogin = (LinearLayout) finder.castView(view, R.id.llLogin, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = (Button) finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCorpsScore is the second RiseNumberTextView, and it is bound alongside the corps layout
    // views that follow.
    view = finder.findRequiredView(source, R.id.tvCorpsScore, "field 'tvCorpsScore'");
    target.tvCorpsScore = (RiseNumberTextView) finder.castView(view, R.id.tvCorpsScore, "field 'tvCorpsScore'");
    view = finder.findRequiredView(source, R.id.llCorps, "field 'llCorps'");
    target.llCorps = (LinearLayout) finder.castView(view, R.id.llCorps, "field 'llCorps'");
    // btnAddCorps and btnJoinCorps are separate buttons with separate listeners that both call
    // onClick.
    view = finder.findRequiredView(source, R.id.btnAddCorps, "field 'btnAddCorps' and method 'onClick'");
    target.btnAddCorps = (Button) finder.castView(view, R.id.btnAddCorps, "field 'btnAddCorps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnJoinCorps, "field 'btnJoinCorps' and method 'onClick'");
    target.btnJoinCorps = (Button) finder.castView(view, R.id.btnJoinCorps, "field 'btnJoinCorps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llAddCorps, "field 'llAddCorps'");
    target.llAddCorps = (LinearLayout) finder.castView(view, R.id.llAddCorps, "field 'llAddCorps'");
    view = finder.findRequiredView(source, R.id.llDefault, "field 'llDefault'");
    target.llDefault = (LinearLayout) finder.castView(view, R.id.llDefault, "field 'llDefault'");
    view = finder.findRequiredView(source, R.id.imgAnimBg, "field 'imgAnimBg'");
    target.imgAnimBg = (ImageView) finder.castView(view, R.id.imgAnimBg, "field 'imgAnimBg'");
    view = finder.findRequiredView(source, R.id.tvRanking, "field 'tvRanking'");
    target.tvRanking = (TextView) finder.castView(view, R.id.tvRanking, "field 'tvRanking'");
    view = finder.findRequiredView(source, R.id.tvPeople, "field 'tvPeople'");
    target.tvPeople = (TextView) finder.castView(view, R.id.tvPeople, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.tvContacts, "field 'tvContacts'");
    target.tvContacts = (TextView) finder.castView(view, R.id.tvContacts, "field 'tvContacts'");
    // The ranking, people and contacts arrows get no listener here. Clicks for those rows come
    // from llRanking, llPeople and llContacts further down.
    view = finder.findRequiredView(source, R.id.tvRankingArrow, "field 'tvRankingArrow'");
    target.tvRankingArrow = (TextView) finder.castView(view, R.id.tvRankingArrow, "field 'tvRankingArrow'");
    view = finder.findRequiredView(source, R.id.tvPeopleArrow, "field 'tvPeopleArrow'");
    target.tvPeopleArrow = (TextView) finder.castView(view, R.id.tvPeopleArrow, "field 'tvPeopleArrow'");
    view = finder.findRequiredView(source, R.id.tvContactsArrow, "field 'tvContactsArrow'");
    target.tvContactsArrow = (TextView) finder.castView(view, R.id.tvContactsArrow, "field 'tvContactsArrow'");
    view = finder.findRequiredView(source, R.id.imgDot, "field 'imgDot'");
    target.imgDot = (ImageView) finder.castView(view, R.id.imgDot, "field 'imgDot'");
    // imgPet is an ImageView that is also wired for clicks.
    view = finder.findRequiredView(source, R.id.imgPet, "field 'imgPet' and method 'onClick'");
    target.imgPet = (ImageView) finder.castView(view, R.id.imgPet, "field 'imgPet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vfShow is a ViewFlipper with a click listener attached to the flipper itself, not to its
    // child views.
    view = finder.findRequiredView(source, R.id.vfShow, "field 'vfShow' and method 'onClick'");
    target.vfShow = (ViewFlipper) finder.castView(view, R.id.vfShow, "field 'vfShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flGold and flGoldNoLogin are both bound, but only flGold forwards clicks to onClick.
    view = finder.findRequiredView(source, R.id.flGold, "field 'flGold' and method 'onClick'");
    target.flGold = (FrameLayout) finder.castView(view, R.id.flGold, "field 'flGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id flGold_notLogin maps to the field flGoldNoLogin, whose spelling differs from the id.
    view = finder.findRequiredView(source, R.id.flGold_notLogin, "field 'flGoldNoLogin'");
    target.flGoldNoLogin = (FrameLayout) finder.castView(view, R.id.flGold_notLogin, "field 'flGoldNoLogin'");
    // llDeatil is used as spelled; the id, the field and the description all share that spelling.
    view = finder.findRequiredView(source, R.id.llDeatil, "field 'llDeatil' and method 'onClick'");
    target.llDeatil = (LinearLayout) finder.castView(view, R.id.llDeatil, "field 'llDeatil'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_round_bg keeps its underscore name both as the id and as the field.
    view = finder.findRequiredView(source, R.id.view_round_bg, "field 'view_round_bg' and method 'onClick'");
    target.view_round_bg = (LinearLayout) finder.castView(view, R.id.view_round_bg, "field 'view_round_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row container and the next two each forward clicks to onClick, which makes the whole
    // row tappable.
    view = finder.findRequiredView(source, R.id.llRanking, "field 'llRanking' and method 'onClick'");
    target.llRanking = (LinearLayout) finder.castView(view, R.id.llRanking, "field 'llRanking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPeople, "field 'llPeople' and method 'onClick'");
    target.llPeople = (LinearLayout) finder.castView(view, R.id.llPeople, "field 'llPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llContacts, "field 'llContacts' and method 'onClick'");
    target.llContacts = (LinearLayout) finder.castView(view, R.id.llContacts, "field 'llContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flGame and flShopping are stored without listeners.
    view = finder.findRequiredView(source, R.id.flGame, "field 'flGame'");
    target.flGame = (FrameLayout) finder.castView(view, R.id.flGame, "field 'flGame'");
    view = finder.findRequiredView(source, R.id.flShopping, "field 'flShopping'");
    target.flShopping = (FrameLayout) finder.castView(view, R.id.flShopping, "field 'flShopping'");
    view = finder.findRequiredView(source, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    target.imgGoldEnd = (ImageView) finder.castView(view, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    view = finder.findRequiredView(source, R.id.imgGoldStart, "field 'imgGoldStart'");
    target.imgGoldStart = (ImageView) finder.castView(view, R.id.imgGoldStart, "field 'imgGoldStart'");
    // imgCityArrow and tvCity are separate views with separate listeners, so a tap on either
    // reaches onClick.
    view = finder.findRequiredView(source, R.id.imgCityArrow, "field 'imgCityArrow' and method 'onClick'");
    target.imgCityArrow = (ImageView) finder.castView(view, R.id.imgCityArrow, "field 'imgCityArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llEye, "field 'llEye'");
    target.llEye = (LinearLayout) finder.castView(view, R.id.llEye, "field 'llEye'");
    // tv_glod_number and tv_gold_number are two distinct ids feeding two distinct fields. Swapping
    // them in the layout would not fail the cast, since both are TextViews, and the fields would
    // silently show each other's values.
    view = finder.findRequiredView(source, R.id.tv_glod_number, "field 'tvGlodNumber'");
    target.tvGlodNumber = (TextView) finder.castView(view, R.id.tv_glod_number, "field 'tvGlodNumber'");
    view = finder.findRequiredView(source, R.id.tv_gold_number, "field 'tvGoldNumber'");
    target.tvGoldNumber = (TextView) finder.castView(view, R.id.tv_gold_number, "field 'tvGoldNumber'");
    // flBg also forwards its clicks to onClick.
    view = finder.findRequiredView(source, R.id.flBg, "field 'flBg' and method 'onClick'");
    target.flBg = (FrameLayout) finder.castView(view, R.id.flBg, "field 'flBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_scale must be the project's ScaleOutView for this cast to succeed.
    view = finder.findRequiredView(source, R.id.view_scale, "field 'view_scale'");
    target.view_scale = (ScaleOutView) finder.castView(view, R.id.view_scale, "field 'view_scale'");
    view = finder.findRequiredView(source, R.id.game_gold, "field 'gameGold'");
    target.gameGold = (ImageView) finder.castView(view, R.id.game_gold, "field 'gameGold'");
    // refresh_local must be the support library's SwipeRefreshLayout to match the import used
    // here.
    view = finder.findRequiredView(source, R.id.refresh_local, "field 'refresh_local'");
    target.refresh_local = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_local, "field 'refresh_local'");
    // flDetail is the last lookup. It differs from flDetailInfo and llDeatil, and it gets no
    // listener.
    view = finder.findRequiredView(source, R.id.flDetail, "field 'flDetail'");
    target.flDetail = (FrameLayout) finder.castView(view, R.id.flDetail, "field 'flDetail'");
  }

  /**
   * unbind only sets fields to null; it does not touch the views themselves. After it runs,
   * fragment code that reads these fields will get null until bind runs again.
   */
  @Override public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, one line per field, which makes
    // it easy to check that a field added to bind is also cleared here.
    target.btnZyz = null;
    target.gif = null;
    target.container = null;
    target.tvNewGoldNum = null;
    target.llNewGold = null;
    target.llGetGoldBg = null;
    target.flDetailInfo = null;
    target.tvGold = null;
    target.ivGold = null;
    target.tvNotGoldMsg = null;
    target.tvCity = null;
    target.tvWeater = null;
    target.tvTemperature = null;
    target.llShare = null;
    target.imgUserPhotoNotLogin = null;
    target.llNotLogin = null;
    target.imgUserPhoto = null;
    target.tvUserName = null;
    target.imgLevel = null;
    target.tvFlowArrow = null;
    target.tvFlow = null;
    target.tvBillArrow = null;
    target.tvBill = null;
    target.llLogin = null;
    target.btnAdd = null;
    target.tvCorpsScore = null;
    target.llCorps = null;
    target.btnAddCorps = null;
    target.btnJoinCorps = null;
    target.llAddCorps = null;
    target.llDefault = null;
    target.imgAnimBg = null;
    target.tvRanking = null;
    target.tvPeople = null;
    target.tvContacts = null;
    target.tvRankingArrow = null;
    target.tvPeopleArrow = null;
    target.tvContactsArrow = null;
    target.imgDot = null;
    target.imgPet = null;
    target.vfShow = null;
    target.flGold = null;
    target.flGoldNoLogin = null;
    target.llDeatil = null;
    target.view_round_bg = null;
    target.llRanking = null;
    target.llPeople = null;
    target.llContacts = null;
    target.flGame = null;
    target.flShopping = null;
    target.imgGoldEnd = null;
    target.imgGoldStart = null;
    target.imgCityArrow = null;
    target.llEye = null;
    target.tvGlodNumber = null;
    target.tvGoldNumber = null;
    target.flBg = null;
    target.view_scale = null;
    target.gameGold = null;
    target.refresh_local = null;
    // flDetail was the last field bind assigned, so clearing it ends the list.
    target.flDetail = null;
  }
}
