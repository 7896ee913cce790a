/*
 * Stores membership cards in Realm per gym, imports cards from an older store without adding ones
 * already present, and lists, counts or deletes a gym's cards. Each method opens the default Realm
 * in try-with-resources and does its writes in one transaction. The cards query and the card
 * builder give every method the same gym and card-number filters and the same field setup.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

/**
 * Keeps the membership cards per gym, with those read from the legacy database.
 *
 * @category RealmDAO
 */
public class RealmMembershipCardDao {

    /**
     * Both names must match the RealmMembershipCard field names, because Realm queries address
     * fields by name.
     */
    private static final String GYM_ID = "gymId";
    private static final String CARD_NUMBER = "membershipCardNumber";

    public void saveMemberCardData(String gymId, String cardNumber, String cardName) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // No check for an existing card with this number is made here, unlike the legacy
            // import.
            realm.executeTransaction(r -> r.copyToRealm(card(gymId, cardNumber, cardName)));
        }
    }

    /**
     * Adds the legacy cards that are not stored yet for their gym.
     */
    public void saveAllLegacyMemberShipCardData(List<MembershipCard> legacyCards) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (MembershipCard legacy : legacyCards) {
                    // The count runs inside the same transaction, so it also sees cards copied
                    // earlier in this loop: two legacy entries for gym 7 with card 123 give one
                    // stored card.
                    if (cards(r, legacy.getGymId()).equalTo(CARD_NUMBER, legacy.getMembershipCardNumber()).count() == 0) {
                        r.copyToRealm(card(legacy.getGymId(), legacy.getMembershipCardNumber(), legacy.getName()));
                    }
                }
            });
        }
    }

    public RealmResults<RealmMembershipCard> getAllMembershipCards(String gymId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return cards(realm, gymId).findAll();
        }
    }

    public long getMembershipCardCount(String gymId) {
        return getAllMembershipCards(gymId).size();
    }

    public void deleteMembershipCard(String gymId, String cardNumber) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> cards(r, gymId).equalTo(CARD_NUMBER, cardNumber).findAll().deleteAllFromRealm());
        }
    }

    private static RealmQuery<RealmMembershipCard> cards(Realm realm, String gymId) {
        return realm.where(RealmMembershipCard.class).equalTo(GYM_ID, gymId);
    }

    private static RealmMembershipCard card(String gymId, String cardNumber, String cardName) {
        RealmMembershipCard card = new RealmMembershipCard();
        card.setGymId(gymId);
        card.setMembershipCardNumber(cardNumber);
        card.setName(cardName);
        return card;
    }
}
