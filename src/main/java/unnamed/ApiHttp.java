/*
 * HttpClient subtype that adds nothing and behaves exactly as HttpClient.
 */
package unnamed;

public class ApiHttp extends HttpClient
{
}
