/*
 * Callbacks for a ticket list screen: completed downloads (all, taken, untaken), the loaded groups
 * as typed lists, and two taps.
 */
package com.galdador.dadatickets.view.ticket;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.util.common.GenericList;

public interface TicketView {
    void onDwnTicketCompleted(ApiResult rslt);

    void onDwnTicketTakenCompleted(ApiResult rslt);

    void onDwnTicketUnTakenCompleted(ApiResult rslt);

    /**
     * GenericList carries each list's element class, so the two kinds can be told apart.
     */
    void onLoadTicketCompleted(GenericList<TakenTicketGroup> takenData, GenericList<UnTakenTicketGroup> untakenData);

    void onLoadTicketTakenCompleted(GenericList<TakenTicketGroup> list);

    void onLoadTicketUnTakenCompleted(GenericList<UnTakenTicketGroup> list);

    void onLeftIconClick();

    void onHeadClick();
}
