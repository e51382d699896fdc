/*
 * Keeps its own list of the offered red packets and sets their checked flags. initBonus checks the
 * one whose bonus id matches the order's packet, and setChecked leaves at most one checked.
 */
package bonus.select.data.helper;

import com.telnotix.hamster.model.TelnoTix_BONUS;

import java.util.ArrayList;

/**
 * The red packets offered for an order, at most one of them checked.
 */
public class RedPacketHelper {
	public ArrayList<TelnoTix_BONUS> bonusList = new ArrayList<TelnoTix_BONUS>();

	/** Takes the offered red packets and checks the one the order already uses, if any. */
	public void initBonus(ArrayList<TelnoTix_BONUS> bonuses, TelnoTix_BONUS selected) {
		bonusList.clear();
		if (bonuses != null) {
			bonusList.addAll(bonuses);
		}
		for (TelnoTix_BONUS bonus : bonusList) {
			bonus.setIschecked(selected != null && selected.getBonus_id() != null
					&& selected.getBonus_id().equals(bonus.getBonus_id()));
		}
	}

	/** Checks or unchecks one red packet; checking it unchecks all the others. */
	public void setChecked(TelnoTix_BONUS bonus, boolean checked) {
		for (TelnoTix_BONUS item : bonusList) {
			// Matches by identity: unchecking, or passing a packet not in the list, leaves none
			// checked.
			item.setIschecked(item == bonus && checked);
		}
	}
}
