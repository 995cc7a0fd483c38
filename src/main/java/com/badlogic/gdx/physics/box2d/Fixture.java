package com.badlogic.gdx.physics.box2d;

/** The fork's fixture: wraps a jbox2d fixture, whose userData holds it. */
public class Fixture {
    final org.jbox2d.dynamics.Fixture fixture;

    private Fixture(org.jbox2d.dynamics.Fixture fixture) {
        this.fixture = fixture;
        // Storing itself as userData is what lets of() return this same wrapper later.
        fixture.setUserData(this);
    }

    /** The wrapper of a jbox2d fixture, made on first need (the terrain's fixtures have none). */
    static Fixture of(org.jbox2d.dynamics.Fixture fixture) {
        Object wrapper = fixture.getUserData();
        // If the userData is anything other than a Fixture, this cast throws ClassCastException.
        return wrapper != null ? (Fixture) wrapper : new Fixture(fixture);
    }

    public void setSensor(boolean sensor) {
        fixture.setSensor(sensor);
    }
}
