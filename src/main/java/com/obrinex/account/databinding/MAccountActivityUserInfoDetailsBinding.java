/*
 * Binds the m_account_activity_user_info_details layout to twenty typed view fields plus its
 * ConstraintLayout root. inflate builds the view tree with attachment done as a separate step,
 * then passes the root to bind. bind resolves each child id in the same order as the fields are
 * declared and constructs the binding only if every lookup returns a view. One absent view aborts
 * the whole binding with a NullPointerException naming that view's resource, so no partly filled
 * instance is ever created. All fields are final and assigned once by the private constructor, and
 * reading them never searches the tree again.
 */
package com.obrinex.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.account.AccountResources;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;

public final class MAccountActivityUserInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PersonInfoStrip acreageStrip;

  @NonNull
  public final EcoActionBar actionBar;

  @NonNull
  public final PersonInfoStrip birthdayStrip;

  @NonNull
  public final PersonInfoStrip emailStrip;

  @NonNull
  public final Space familyMemberSpace;

  /**
   * This field is declared as plain View, so bind accepts any view class that carries this id;
   * interestBg is declared the same way.
   */
  @NonNull
  public final View familyMembersBg;

  @NonNull
  public final GridLayout familyMembersGl;

  @NonNull
  public final TextView familyMembersTv;

  @NonNull
  public final PersonInfoStrip genderStrip;

  @NonNull
  public final GridLayout hobbiesGl;

  @NonNull
  public final PersonInfoStrip houseTypeStrip;

  @NonNull
  public final View interestBg;

  @NonNull
  public final Space interestSpace;

  @NonNull
  public final TextView interestTv;

  @NonNull
  public final PersonInfoStrip locationStrip;

  @NonNull
  public final PersonInfoStrip nameStrip;

  @NonNull
  public final EditText otherEt;

  @NonNull
  public final TextView otherLabelTv;

  @NonNull
  public final TextView promptTv;

  @NonNull
  public final ScrollView scrollView;

  private MAccountActivityUserInfoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PersonInfoStrip acreageStrip, @NonNull EcoActionBar actionBar,
      @NonNull PersonInfoStrip birthdayStrip, @NonNull PersonInfoStrip emailStrip,
      @NonNull Space familyMemberSpace, @NonNull View familyMembersBg,
      @NonNull GridLayout familyMembersGl, @NonNull TextView familyMembersTv,
      @NonNull PersonInfoStrip genderStrip, @NonNull GridLayout hobbiesGl,
      @NonNull PersonInfoStrip houseTypeStrip, @NonNull View interestBg,
      @NonNull Space interestSpace, @NonNull TextView interestTv,
      @NonNull PersonInfoStrip locationStrip, @NonNull PersonInfoStrip nameStrip,
      @NonNull EditText otherEt, @NonNull TextView otherLabelTv, @NonNull TextView promptTv,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.acreageStrip = acreageStrip;
    this.actionBar = actionBar;
    this.birthdayStrip = birthdayStrip;
    this.emailStrip = emailStrip;
    this.familyMemberSpace = familyMemberSpace;
    this.familyMembersBg = familyMembersBg;
    this.familyMembersGl = familyMembersGl;
    this.familyMembersTv = familyMembersTv;
    this.genderStrip = genderStrip;
    this.hobbiesGl = hobbiesGl;
    this.houseTypeStrip = houseTypeStrip;
    this.interestBg = interestBg;
    this.interestSpace = interestSpace;
    this.interestTv = interestTv;
    this.locationStrip = locationStrip;
    this.nameStrip = nameStrip;
    this.otherEt = otherEt;
    this.otherLabelTv = otherLabelTv;
    this.promptTv = promptTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountActivityUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountActivityUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root; if the parent were
    // attached here it would be returned instead, and bind would then search the wrong view.
    View root = inflater.inflate(AccountResources.layout.m_account_activity_user_info_details, parent, false);
    // This requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountActivityUserInfoDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before it searches, and that is what lets the shared exit below report
      // which step failed.
      id = AccountResources.id.acreageStrip;
      // findChildViewById searches beneath rootView and returns a generic type. A view of the
      // wrong class under this id therefore throws ClassCastException at this assignment instead
      // of reaching the null check.
      PersonInfoStrip acreageStrip = ViewBindings.findChildViewById(rootView, id);
      if (acreageStrip == null) {
        break missingId;
      }

      id = AccountResources.id.actionBar;
      EcoActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = AccountResources.id.birthdayStrip;
      PersonInfoStrip birthdayStrip = ViewBindings.findChildViewById(rootView, id);
      if (birthdayStrip == null) {
        break missingId;
      }

      id = AccountResources.id.emailStrip;
      PersonInfoStrip emailStrip = ViewBindings.findChildViewById(rootView, id);
      if (emailStrip == null) {
        break missingId;
      }

      id = AccountResources.id.familyMemberSpace;
      Space familyMemberSpace = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberSpace == null) {
        break missingId;
      }

      id = AccountResources.id.familyMembersBg;
      // Being typed as View, this lookup can fail only by absence, never by class mismatch.
      View familyMembersBg = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersBg == null) {
        break missingId;
      }

      id = AccountResources.id.familyMembersGl;
      GridLayout familyMembersGl = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersGl == null) {
        break missingId;
      }

      id = AccountResources.id.familyMembersTv;
      TextView familyMembersTv = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersTv == null) {
        break missingId;
      }

      id = AccountResources.id.genderStrip;
      PersonInfoStrip genderStrip = ViewBindings.findChildViewById(rootView, id);
      if (genderStrip == null) {
        break missingId;
      }

      id = AccountResources.id.hobbiesGl;
      GridLayout hobbiesGl = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesGl == null) {
        break missingId;
      }

      id = AccountResources.id.houseTypeStrip;
      PersonInfoStrip houseTypeStrip = ViewBindings.findChildViewById(rootView, id);
      if (houseTypeStrip == null) {
        break missingId;
      }

      id = AccountResources.id.interestBg;
      View interestBg = ViewBindings.findChildViewById(rootView, id);
      if (interestBg == null) {
        break missingId;
      }

      id = AccountResources.id.interestSpace;
      Space interestSpace = ViewBindings.findChildViewById(rootView, id);
      if (interestSpace == null) {
        break missingId;
      }

      id = AccountResources.id.interestTv;
      TextView interestTv = ViewBindings.findChildViewById(rootView, id);
      if (interestTv == null) {
        break missingId;
      }

      id = AccountResources.id.locationStrip;
      PersonInfoStrip locationStrip = ViewBindings.findChildViewById(rootView, id);
      if (locationStrip == null) {
        break missingId;
      }

      id = AccountResources.id.nameStrip;
      PersonInfoStrip nameStrip = ViewBindings.findChildViewById(rootView, id);
      if (nameStrip == null) {
        break missingId;
      }

      id = AccountResources.id.otherEt;
      EditText otherEt = ViewBindings.findChildViewById(rootView, id);
      if (otherEt == null) {
        break missingId;
      }

      id = AccountResources.id.otherLabelTv;
      TextView otherLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (otherLabelTv == null) {
        break missingId;
      }

      id = AccountResources.id.promptTv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      id = AccountResources.id.scrollView;
      // This is the last lookup; only when it succeeds are all twenty locals known to be non-null.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; scrollView is a
      // descendant found by id, not the root itself.
      return new MAccountActivityUserInfoDetailsBinding((ConstraintLayout) rootView, acreageStrip,
          actionBar, birthdayStrip, emailStrip, familyMemberSpace, familyMembersBg, familyMembersGl,
          familyMembersTv, genderStrip, hobbiesGl, houseTypeStrip, interestBg, interestSpace,
          interestTv, locationStrip, nameStrip, otherEt, otherLabelTv, promptTv, scrollView);
    }
    // id still holds the value set just before the failing lookup. For example, a layout lacking
    // only otherEt and promptTv reports otherEt, because that step runs first and breaks before
    // promptTv is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means bind never returns null, so callers need no null check;
    // getResourceName yields a string of the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
