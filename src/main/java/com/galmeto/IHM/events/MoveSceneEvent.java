/*
 * Empty class in the events package, with no fields or methods.
 */
package com.galmeto.IHM.events;

public class MoveSceneEvent
{
}
