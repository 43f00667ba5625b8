/*
 * Registers seven feedback and help routes into the caller's map, keyed by route string. The keys
 * span the "app/" and "account/" prefixes plus the bare "fbView", so a key's prefix does not tell
 * which registrar supplies it.
 */
package com.obrinex.route.routes;

import com.brironia.app.feedback_help.feedback.EcoFeedBackDetailActivity;
import com.brironia.app.feedback_help.feedback.FeedBackActivity;
import com.brironia.app.feedback_help.feedback.GalleryImageActivity;
import com.brironia.app.feedback_help.feedbackv2.ContactUsActivity;
import com.brironia.app.feedback_help.feedbackv2.EcoOfficialAccountActivity;
import com.brironia.app.feedback_help.feedbackv2.EcoRobotDetail;
import com.brironia.app.feedback_help.feedbackv2.FeedbackActivity;

import java.util.Map;

import registry.ComponentRegistrar;

public final class RouterInit$$GlobalEcoSphere_feedback_help implements ComponentRegistrar {
  @Override
  public void registerClasses(Map<String, Class> collect) {
    collect.put("app/contactUs", ContactUsActivity.class);
    collect.put("account/officialAccount", EcoOfficialAccountActivity.class);
    // FeedbackActivity and FeedBackActivity are distinct classes from the feedbackv2 and feedback
    // packages, so "app/feedBackHelp" and "app/feedback" must stay paired with the right one.
    collect.put("app/feedBackHelp", FeedbackActivity.class);
    collect.put("app/feedbackDetail", EcoRobotDetail.class);
    collect.put("app/galleryImage", GalleryImageActivity.class);
    collect.put("fbView", EcoFeedBackDetailActivity.class);
    collect.put("app/feedback", FeedBackActivity.class);
  }
}
