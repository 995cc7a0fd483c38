package com.badlogic.gdx.physics.box2d;

/** The fork's contact: a jbox2d contact seen through the fork's fixtures. */
public class Contact {
    private final org.jbox2d.dynamics.contacts.Contact contact;

    Contact(org.jbox2d.dynamics.contacts.Contact contact) {
        this.contact = contact;
    }

    public Fixture getFixtureA() {
        // Fixture.of creates a wrapper when a fixture has none, so both getters return one.
        return Fixture.of(contact.getFixtureA());
    }

    public Fixture getFixtureB() {
        return Fixture.of(contact.getFixtureB());
    }
}
