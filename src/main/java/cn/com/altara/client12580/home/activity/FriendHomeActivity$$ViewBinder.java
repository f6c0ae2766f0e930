/*
 * Connects FriendHomeActivity's bound view fields to the views in its layout, and sends clicks on
 * three of those views to the activity's onClick. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and assigns it. unbind sets every one of those fields
 * back to null. bind has to run before the activity reads any of these fields, which is why the
 * activity calls ButterKnife.bind right after setContentView.
 */
package cn.com.altara.client12580.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class FriendHomeActivity$$ViewBinder<T extends cn.com.altara.client12580.home.activity.FriendHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup, so a listener can be attached to the view
    // that was just cast into its field.
    View view;
    // The quoted description is used only in the error raised when the id is absent from the
    // source; a missing required view stops binding.
    view = finder.findRequiredView(source, R.id.imgUserPhoto, "field 'imgUserPhoto'");
    target.imgUserPhoto = finder.castView(view, R.id.imgUserPhoto, "field 'imgUserPhoto'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.imgLevel, "field 'imgLevel'");
    target.imgLevel = finder.castView(view, R.id.imgLevel, "field 'imgLevel'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
    target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
    // The description names both the field and onClick because this view carries a field binding
    // and a click binding.
    view = finder.findRequiredView(source, R.id.tv_can_collect_num, "field 'tvCanCollectNum' and method 'onClick'");
    target.tvCanCollectNum = finder.castView(view, R.id.tv_can_collect_num, "field 'tvCanCollectNum'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been released on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onClick, which tells the sources apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onClick'");
    target.tvBackHome = finder.castView(view, R.id.tv_back_home, "field 'tvBackHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tree, "field 'ivTree' and method 'onClick'");
    target.ivTree = finder.castView(view, R.id.iv_tree, "field 'ivTree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.containerList, "field 'containerList'");
    target.containerList = finder.castView(view, R.id.containerList, "field 'containerList'");
    view = finder.findRequiredView(source, R.id.ivGold1, "field 'ivGold1'");
    target.ivGold1 = finder.castView(view, R.id.ivGold1, "field 'ivGold1'");
    view = finder.findRequiredView(source, R.id.ivGold2, "field 'ivGold2'");
    target.ivGold2 = finder.castView(view, R.id.ivGold2, "field 'ivGold2'");
    view = finder.findRequiredView(source, R.id.iv_tree_gif, "field 'ivTreeGif'");
    target.ivTreeGif = finder.castView(view, R.id.iv_tree_gif, "field 'ivTreeGif'");
    view = finder.findRequiredView(source, R.id.tv_add_num, "field 'tvAddNum'");
    target.tvAddNum = finder.castView(view, R.id.tv_add_num, "field 'tvAddNum'");
    view = finder.findRequiredView(source, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    target.imgGoldEnd = finder.castView(view, R.id.imgGoldEnd, "field 'imgGoldEnd'");
    view = finder.findRequiredView(source, R.id.ll_show_gold, "field 'llShowGold'");
    target.llShowGold = finder.castView(view, R.id.ll_show_gold, "field 'llShowGold'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to the view hierarchy; any code that reads these
    // fields after unbind sees null.
    target.imgUserPhoto = null;
    target.tvUserName = null;
    target.imgLevel = null;
    target.llUser = null;
    target.tvCanCollectNum = null;
    target.tvBackHome = null;
    target.ivTree = null;
    target.barIcon = null;
    target.btnReturn = null;
    target.container = null;
    target.containerList = null;
    target.ivGold1 = null;
    target.ivGold2 = null;
    target.ivTreeGif = null;
    target.tvAddNum = null;
    target.imgGoldEnd = null;
    target.llShowGold = null;
  }
}
