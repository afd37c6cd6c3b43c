/*
 * Declares no fields or methods; LiveTeamAnswerDialog uses the Global class from the requester
 * package instead.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

public class Global {

}
