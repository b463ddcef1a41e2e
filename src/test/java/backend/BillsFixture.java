package backend;

import java.util.ArrayList;

/**
 * What the bank already knows before a bills test starts: a logged-in user on every open session
 * and a card of theirs with its balance and second password.
 */
public final class BillsFixture {
    private BillsFixture() {
    }

    /** The user behind every session the app opened; created when unknown. */
    public static State.User logIn(BackendServer server, String phone, String nationalCode) {
        State.User user = server.state.users.get(phone);
        if (user == null) {
            user = server.state.addUser(phone, nationalCode);
        }
        for (State.Session session : server.state.sessions.values()) {
            session.user = user;
        }
        return user;
    }

    /** Gives the user a card with the given balance and second password. */
    public static void card(BackendServer server, String phone, String number, String pin2, long balance) {
        CardsApi.Bank bank = CardsApi.bank(server.state);
        CardsApi.Card card = new CardsApi.Card(number, phone, server.state.id());
        card.pin2 = pin2;
        card.title = phone;
        card.expireYear = "08";
        card.expireMonth = "12";
        bank.cards.put(number, card);
        bank.sources(phone).add(number);
        bank.balances.put(number, balance);
        bank.statements.computeIfAbsent(number, n -> new ArrayList<>());
    }

    public static long balance(BackendServer server, String number) {
        return CardsApi.bank(server.state).balances.getOrDefault(number, 0L);
    }

    /** Whether the user's auto-charge of a mobile number is on (null: none registered). */
    public static Boolean autoCharge(BackendServer server, String phone, String mobile) {
        BillsApi.AutoCharge a = BillsApi.ledger(server.state).autoCharges
                .getOrDefault(phone, java.util.Collections.emptyMap()).get(mobile);
        return a == null ? null : a.registered;
    }
}
