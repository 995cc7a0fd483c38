/*
 * Holds five players per team and registers every team in a static list, which changeActivPlayer()
 * walks in creation order to pass Level.activPlayer on.
 */
package com.galmeto;

import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.galmeto.elements.AlienEntity;

import java.util.ArrayList;

public class Team {
	protected String name;
	public long teamID;
	public static long mainTeamID = 0;
	public static ArrayList<Team> listOfTeams = new ArrayList<Team>();

	// Player control
	protected int nextPlayer = 0;

	public static void changeActivPlayer() {
		// passe au joueur suivant de l'equipe suivante, en sautant les equipes sans vivant
		Team currentTeam = Level.activPlayer.myTeam;
		for (int i = 0; i < listOfTeams.size(); i++) {
			if (listOfTeams.get(i) == currentTeam) {
				AlienEntity next = null;
				// Tries each team once after the current one, wrapping around: with A, B, C and B
				// active, the order is C, A, B; with no one alive, activPlayer becomes null.
				for (int n = 0; next == null && n < listOfTeams.size(); n++) {
					i++;
					if (i == listOfTeams.size())
						i = 0;
					next = listOfTeams.get(i).getNextPlayer();
				}
				Level.activPlayer = next;
				break;
			}
		}
	}

	public ArrayList<AlienEntity> listOfPlayers = new ArrayList<AlienEntity>();

	public Team(long id, String name, String nameDecal, String jsonFile) {
		this.name = name;
		this.teamID = id;
		for (int i = 0; i < 5; i++) {
			listOfPlayers.add(new AlienEntity(this, name + " " + i, nameDecal,
					jsonFile, "animFire.json"));
		}
		listOfTeams.add(this);

	}

	public AlienEntity getNextPlayer() {
		int sizeOfTeam = listOfPlayers.size();
		AlienEntity tmp;
		// Round robin from the last chosen index, starting at index 1 on the first call; returns
		// null if no member is alive.
		for (int iter = 0; iter < sizeOfTeam; iter++) {
			nextPlayer++;
			if (nextPlayer >= sizeOfTeam)
				nextPlayer = 0;
			tmp = listOfPlayers.get(nextPlayer);
			if (tmp.isAlive)
				return tmp;
		}
		return null;
	}

	public void drawTeam(DecalBatch batch) {
		for (AlienEntity anAlien : listOfPlayers)
			anAlien.draw(batch);
	}

}
