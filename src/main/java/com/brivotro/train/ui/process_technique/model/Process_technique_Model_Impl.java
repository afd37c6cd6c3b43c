/*
 * Implements the empty process and technique model contract and holds no state.
 */
package com.brivotro.train.ui.process_technique.model;

public class Process_technique_Model_Impl  implements Process_technique_Model {

}
