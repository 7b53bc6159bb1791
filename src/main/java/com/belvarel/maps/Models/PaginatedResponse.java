/*
 * Holds one page of results with its current and last page numbers.
 */
package com.belvarel.maps.Models;

import java.util.List;

public class PaginatedResponse<T> {

    public int current_page;

    public int last_page;

    public List<T> data;
}
