/*
 * Subclass of TeamOpenAdapter2 with no added behavior; it takes the open-team list and the context
 * and hands them to the parent constructor in the same order.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_TEAMOPENLISTBEAN;

import java.util.List;

/**
 * The open teams in the goods page's "join a team" dialog: TeamOpenAdapter2's rows, whose invite
 * button hands the team's invite code to the InviteListener.
 */
public class TeamOpenDialogAdapter extends TeamOpenAdapter2 {

    public TeamOpenDialogAdapter(List<TelnoTix_TEAMOPENLISTBEAN.DataBean> data, Context context) {
        super(data, context);
    }
}
