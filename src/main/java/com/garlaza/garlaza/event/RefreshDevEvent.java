/*
 * Defines an empty class whose instances carry no data beyond their type.
 */
package com.garlaza.garlaza.event;

public class RefreshDevEvent {
}
